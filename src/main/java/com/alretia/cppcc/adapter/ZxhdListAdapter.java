/*
 * Feeds a list view with meeting items from an ArrayList of ZxhdBean, one listitem_shmy row per
 * item, showing the title, a labelled start time and the attendance state. getView reuses the
 * recycled row and takes its cached ViewHolder from the view tag. initViewData then writes the
 * three text fields from the bean at that position.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.ZxhdBean;
import com.alretia.cppcc.util.DateUtils;

import java.util.ArrayList;

/**
 * 在线会议list列表适配器
 */
public class ZxhdListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<ZxhdBean> list = null;

	public ZxhdListAdapter(Context context, ArrayList<ZxhdBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.listitem_shmy, null);
		}
		ViewHolder mViewHolder = initControlUI(v);
		initViewData(mViewHolder, position);
		return v;
	}

	private void initViewData(ViewHolder mViewHolder, int pos) {
		ZxhdBean bean = list.get(pos);
		String title = bean.getTitle(); // 标题
		// The start time must be a numeric string, because Long.parseLong throws
		// NumberFormatException for null, empty or non-digit text before formatDate is reached.
		String kssj = context.getString(R.string.act_zxhd_kssj)
				+ DateUtils.formatDate(context, Long.parseLong(bean.getStart_time())); // 开始时间
		// Any state other than 001, 002 or 003 leaves this empty, which also clears a label left
		// over in a recycled row; for example, state 002 shows 出席.
		String sjzt = ""; // 状态
		if ("001".equals(bean.getState())) { // 状态001未确认，002出席，003请假
			sjzt = "未确认";
		} else if ("002".equals(bean.getState())) {
			sjzt = "出席";
		} else if ("003".equals(bean.getState())) {
			sjzt = "请假";
		}

		mViewHolder.mTvTitle.setText(title);
		mViewHolder.mTvFbr.setText(kssj);
		mViewHolder.mTvZt.setText(sjzt);
	}

	private ViewHolder initControlUI(View v) {
		ViewHolder mViewHolder = null;
		if (v.getTag() == null) {
			mViewHolder = new ViewHolder();
			mViewHolder.mTvTitle = (TextView) v.findViewById(R.id.tv_title);
			mViewHolder.mTvFbr = (TextView) v.findViewById(R.id.tv_fbr);
			mViewHolder.mTvZt = (TextView) v.findViewById(R.id.tv_sj);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		return mViewHolder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvFbr;
		TextView mTvZt;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
