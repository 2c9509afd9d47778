/*
 * Shows a list of MeetArrange items in an Android list view, one row per item. getView inflates
 * listitem_arrange only when the list view offers no recycled row. initControlUI looks up the four
 * text views once and keeps them in a ViewHolder stored as the row's tag. initViewData then fills
 * those views for the given position, each value after a localized label from string resources.
 * The adapter keeps the caller's list rather than a copy and reads it on every call.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.MeetArrange;

import java.util.ArrayList;

public class ArrangeListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, read directly by getCount, getItem and initViewData; a null list makes
	 * those calls throw NullPointerException.
	 */
	private ArrayList<MeetArrange> list = null;
 
	

	public ArrangeListAdapter(Context context, ArrayList<MeetArrange> list) {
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
			// With a null parent the row is returned unattached, and the layout parameters on its
			// root element are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_arrange, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		MeetArrange bean = list.get(position);
		// Start and end are joined with '~', so 09:00 and 11:00 give the label followed by
		// '09:00~11:00'; a null field appears as the text 'null'.
		String time = context.getString(R.string.act_meet_time) + bean.getStart_time()+"~"+bean.getEnd_time();
		String host = context.getString(R.string.act_meet_host) + bean.getHost();
		String address = context.getString(R.string.act_meet_address) + bean.getAddress();
		String contexts = context.getString(R.string.act_meet_context) + bean.getContext();

		holder.mTvTime.setText(time);
		holder.mTvHost.setText(host);
		holder.mTvAddress.setText(address);
		holder.mTvContext.setText(contexts);
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// Only this method sets the tag, so a tagged row already has its views looked up and
		// findViewById runs once per inflated row.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mTvHost = (TextView) convertView.findViewById(R.id.tv_host);
			holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.mTvContext = (TextView) convertView.findViewById(R.id.tv_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	/**
	 * One instance lives in each row's tag and keeps the row's text views for reuse.
	 */
	static final class ViewHolder {
		TextView mTvTime;
		TextView mTvHost;
		TextView mTvAddress;
		TextView mTvContext;
	}
}
