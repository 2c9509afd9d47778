/*
 * Binds Vedio records to rows inflated from listitem_news. getView inflates only when no row is
 * recycled, initControlUI finds or creates the ViewHolder kept in the row's tag, and initViewData
 * fills it. The title and profile show empty when null, the name and time each get a
 * string-resource prefix, and getOptime is parsed as a long and formatted by DateUtils.formatDate.
 * A non-empty getContext is used as an image path: the photo gets a placeholder and a
 * ThumbnailUtil task starts for it; otherwise the photo is hidden.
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
import com.alretia.cppcc.entity.Vedio;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.ThumbnailUtil;

import java.util.ArrayList;

public class VedioListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Vedio> list = null;

	public VedioListAdapter(Context context, ArrayList<Vedio> list) {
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_news, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		Vedio bean = list.get(position);

		String title = bean.getTitle();
		String profile = bean.getProfile();
		String context_s = bean.getContext();
		// A null name leaves only the prefix, e.g. the prefix followed by nothing.
		String fbr = new StringBuilder(context
				.getString(R.string.act_work_news_fbr)).append(
				bean.getName() == null ? "" : bean.getName()).toString();
		// getOptime must hold a decimal long; null or non-numeric text makes Long.parseLong throw
		// NumberFormatException.
		String fbsj = new StringBuilder(context
				.getString(R.string.act_work_news_fbsj)).append(
				DateUtils.formatDate(context, Long.parseLong(bean.getOptime())))
				.toString();

		holder.mTvTitle.setText(title == null ? "" : title);
		holder.mTvProfile.setText(profile==null?"":profile);
		holder.mTvFbr.setText(fbr);
		holder.mTvFbsj.setText(fbsj);

		// Here getContext holds the image path, not text, and the host prefix has no trailing
		// slash, so the path must begin with "/".
		if (context_s != null && !"".equals(context_s)) {
			holder.mIvPhoto.setVisibility(View.VISIBLE);
			// The placeholder is decoded into a bitmap each bind, so a recycled row does not keep
			// showing its previous image.
			holder.mIvPhoto.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.loading));
			new ThumbnailUtil(holder.mIvPhoto, "http://203.0.113.10"
					+ context_s).execute();
		} else {
			holder.mIvPhoto.setVisibility(View.GONE);
			// Unmarked, so a task still running for an earlier row shows nothing here.
			holder.mIvPhoto.setTag(null);
		}
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// A missing tag marks a freshly inflated row, whose five views are then looked up once and
		// cached.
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
