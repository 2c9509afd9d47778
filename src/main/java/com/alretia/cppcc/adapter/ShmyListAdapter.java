/*
 * Binds ShmyBean records to rows inflated from listitem_shmy2. getView inflates only when no row
 * is recycled, initControlUI finds or creates the ViewHolder kept in the row's tag, and
 * initViewData fills it. Each bind sets the title, a prefixed name, the raw getOptime text, and an
 * HTML preview of the content with img tags removed. The image container is shown with a
 * placeholder and a CanvasImageTask when getImgs is non-empty, and hidden otherwise.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.ShmyBean;
import com.alretia.cppcc.task.CanvasImageTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShmyListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<ShmyBean> list = null;

	public ShmyListAdapter(Context context, ArrayList<ShmyBean> list) {
		super();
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_shmy2, null);
		}
		// initControlUI must run before initViewData, since the holder it returns carries the
		// views being filled.
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		ShmyBean bean = list.get(position);

		String title = bean.getTitle();
		// Built from the name with null as empty.
		String fbr = new StringBuilder(context.getString(R.string.act_shmy_fbr))
				.append(bean.getName() == null ? "" : bean.getName()).toString();
		// Unlike the name, the time is shown exactly as stored, with no prefix or formatting.
		String sj = bean.getOptime();

		holder.mTvTitle.setText(title);
		holder.mTvFbr.setText(fbr);
		holder.mTvSj.setText(sj);
		// getContext must not be null, because the matcher needs a string.
		String content=bean.getContext();
		// strip inline images from the preview text
		Pattern p = Pattern.compile("<img(.*?)/>",Pattern.DOTALL);
		Matcher m = p.matcher(content);
		content = m.replaceAll("");
		holder.mTvContent.setText(Html.fromHtml(content));
		// Null and empty paths both hide the whole imglay container, not only the ImageView inside
		// it.
		if (bean.getImgs() != null && !"".equals(bean.getImgs())) {
			holder.imglay.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.loading);
			new CanvasImageTask(holder.img, "http://203.0.113.10/"
					+ bean.getImgs()).execute();
		} else {
			holder.imglay.setVisibility(View.GONE);
		}
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// A missing tag marks a freshly inflated row, whose views are then looked up once and
		// cached in the tag.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvFbr = (TextView) convertView.findViewById(R.id.tv_fbr);
			holder.mTvSj = (TextView) convertView.findViewById(R.id.tv_sj);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.imglay=convertView.findViewById(R.id.imglay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return holder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvFbr;
		TextView mTvSj;
		TextView mTvContent;
		/**
		 * Typed as a plain View because only its visibility is changed.
		 */
		View imglay;
		ImageView img;
		
		
	}
}
