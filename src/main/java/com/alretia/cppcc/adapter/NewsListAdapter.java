/*
 * Shows News items as rows from listitem_news: title, content text, labelled publisher and publish
 * time, and a picture taken from the first entry of the item's photo list. getView reuses recycled
 * rows, and initControlUI caches the five views in a ViewHolder tag. initViewData binds all five
 * views. The first photo's type decides how the picture is loaded: type '0' starts a
 * CanvasImageTask, type '1' starts ThumbnailUtil, and in both cases a loading drawable is shown
 * first. Only the first Url in the list is used.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.ThumbnailUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<News> list = null;
 
	

	public NewsListAdapter(Context context, ArrayList<News> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_news, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		News bean = list.get(position);
		String title = bean.getTitle();
		String contexts = bean.getContext();
		List<Url> urlList = bean.getPhoto();

		// A null title or null content shows as empty text.
		holder.mTvTitle.setText((null == title ? "" : title));
		holder.mTvProfile.setText((null == contexts ? "" : contexts));
		
		// A null name shows only the label.
		String fbr = context.getString(R.string.act_work_news_fbr) + (bean.getName() == null ? "" : bean.getName());
		// getOptime() must be a decimal long; Long.parseLong throws on null or any other text.
		String fbsj = context.getString(R.string.act_work_news_fbsj) + DateUtils.formatDate(context, Long.parseLong(bean.getOptime()));

		holder.mTvFbr.setText(fbr);
		holder.mTvFbsj.setText(fbsj);
		
		// A null or empty photo list hides the picture. Otherwise the view is made visible before
		// the type is checked.
		if (urlList != null && urlList.size() > 0) {
			holder.mIvPhoto.setVisibility(View.VISIBLE);
			// When the type is null or neither '0' nor '1', the view stays visible but no new
			// image is set, so a recycled row keeps the bitmap it showed before.
			if (urlList.get(0).getType() != null) {
				if (urlList.get(0).getType().equals("0")) {
					holder.mIvPhoto.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.loading));
					// The Url's path is appended directly to a fixed host prefix, with no '/'
					// inserted between them.
					new CanvasImageTask(holder.mIvPhoto, "http://203.0.113.10"+urlList.get(0).getUrl()).execute();
				}else if (urlList.get(0).getType().equals("1")) {
					holder.mIvPhoto.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.loading));
					// Type '1' entries go through ThumbnailUtil rather than CanvasImageTask, using
					// the same address form.
					new ThumbnailUtil(holder.mIvPhoto, "http://203.0.113.10"+urlList.get(0).getUrl()).execute();
				}
			}
		}else{
			holder.mIvPhoto.setVisibility(View.GONE);
		}
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// Rows already set up carry their holder as the tag, so the five lookups run once per
		// inflated row.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvProfile = (TextView) convertView.findViewById(R.id.tv_profile);
			holder.mIvPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.mTvFbr = (TextView) convertView.findViewById(R.id.tv_fbr);
			holder.mTvFbsj = (TextView) convertView.findViewById(R.id.tv_fbsj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvProfile;
		ImageView mIvPhoto;
		TextView mTvFbr;
		TextView mTvFbsj;
	}
}
