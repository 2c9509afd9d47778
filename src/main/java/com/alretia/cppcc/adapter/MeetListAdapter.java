/*
 * Shows Meet items as rows from listitem_meet, each with a title, a labelled start time and a
 * labelled state. getView reuses recycled rows, and initControlUI caches the three text views in a
 * ViewHolder tag. initViewData parses the start time from a string and formats it with DateUtils.
 * It turns the state code into display text by passing it to SystemParamDao together with the
 * meettype key.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.entity.Meet;
import com.alretia.cppcc.util.DateUtils;

import java.util.ArrayList;

public class MeetListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Meet> list = null;
 
	

	public MeetListAdapter(Context context, ArrayList<Meet> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_meet, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		Meet bean = list.get(position);
		String title = bean.getTitle();
		// getStart_time() must be a decimal long; otherwise Long.parseLong throws and the row is
		// not bound.
		String starttime = context.getString(R.string.act_meet_starttime) + DateUtils.formatDate(context, Long.parseLong(bean.getStart_time())) ;
		// A new SystemParamDao is created each time a row is bound, and the text it returns for
		// ('meettype', state) is appended to the label.
		String state = context.getString(R.string.act_meet_state) +  new SystemParamDao(context).getName("meettype", bean.getState());

		// A null title shows as empty text; the other two strings always carry at least their
		// label.
		holder.mTvTitle.setText((null==title?"":title));
		holder.mTvStartTime.setText((null==starttime?"":starttime));
		holder.mTvState.setText((null==state?"":state));
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// Only this branch sets the tag, so a recycled row skips the lookups.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvStartTime = (TextView) convertView.findViewById(R.id.tv_starttime);
			holder.mTvState = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvStartTime;
		TextView mTvState;
	}
}
