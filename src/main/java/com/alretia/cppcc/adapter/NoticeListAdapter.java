/*
 * Shows Notice items as rows from listitem_notice, the same layout the article rows use. getView
 * reuses a recycled row when one is offered. initControlUI caches the title, publisher, time and
 * content views in a ViewHolder kept as the row's tag. initViewData fills those views, with
 * publisher and time after localized labels. The time is parsed from the notice's optime string
 * and formatted by DateUtils.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.Notice;
import com.alretia.cppcc.util.DateUtils;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Notice> list = null;
 
	

	public NoticeListAdapter(Context context, ArrayList<Notice> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notice, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		Notice bean = list.get(position);
		String title = bean.getTitle();
		// A null name shows the label alone instead of the text 'null'.
		String fbr = context.getString(R.string.act_work_news_fbr) + (bean.getName() == null ? "" : bean.getName());
		// getOptime() must hold a decimal long; null or non-numeric text makes Long.parseLong
		// throw and the row is not drawn.
		String fbsj = context.getString(R.string.act_work_news_fbsj) + DateUtils.formatDate(context, Long.parseLong(bean.getOptime()));
		holder.mTvTitle.setText(title);
		holder.mTvFbr.setText(fbr);
		holder.mTvFbsj.setText(fbsj);
		// The content is shown unlabeled, as stored in the notice.
		holder.mTvContext.setText(bean.getContext());
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// The tag is set only in this branch, so a recycled row skips the four lookups.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvFbr = (TextView) convertView.findViewById(R.id.tv_fbr);
			holder.mTvFbsj = (TextView) convertView.findViewById(R.id.tv_fbsj);
			holder.mTvContext = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvFbr;
		TextView mTvFbsj;
		TextView mTvContext;
	}
}
