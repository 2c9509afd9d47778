/*
 * Shows LessonArrange items as rows from listitem_lesson, each with six labelled fields: lesson
 * name, speaker, unit, time span, address and summary. getView inflates only when no recycled row
 * is offered. initControlUI caches the six text views in a ViewHolder set as the row's tag.
 * initViewData builds each string from a localized label plus the item's value. Some labels come
 * from the act_meet_* strings and others from the act_act_* strings.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.LessonArrange;

import java.util.ArrayList;

public class LessonListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LessonArrange> list = null;
 
	

	public LessonListAdapter(Context context, ArrayList<LessonArrange> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_lesson, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		LessonArrange bean = list.get(position);
		// None of these values is null-checked, so string concatenation shows a missing field as
		// 'null' after its label.
		String lessonname = context.getString(R.string.act_act_name) + bean.getLesson_name();
		// Start and end are joined with '~', so 14:00 and 16:00 give the label followed by
		// '14:00~16:00'.
		String time = context.getString(R.string.act_meet_time) + bean.getStart_time()+"~"+bean.getEnd_time();
		// The value of getSpeakman() is shown under the act_act_host label in the view held as
		// mTvHost; likewise getManduty() fills the unit line.
		String host = context.getString(R.string.act_act_host) + bean.getSpeakman();
		String address = context.getString(R.string.act_meet_address) + bean.getLessonaddr();
		String contexts = context.getString(R.string.act_meet_context) + bean.getLesson_summ();
		String unit = context.getString(R.string.act_act_unit) + bean.getManduty();

		holder.mTvLessonName.setText(lessonname);
		holder.mTvHost.setText(host);
		holder.mTvUnit.setText(unit);
		holder.mTvTime.setText(time);
		holder.mTvAddress.setText(address);
		holder.mTvContext.setText(contexts);
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// Rows already set up carry the holder as their tag, so the six findViewById calls happen
		// once per inflated row.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvLessonName = (TextView) convertView.findViewById(R.id.tv_lessonname);
			holder.mTvHost = (TextView) convertView.findViewById(R.id.tv_host);
			holder.mTvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			// The address view is looked up as tv_lessonaddr in this layout.
			holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_lessonaddr);
			holder.mTvContext = (TextView) convertView.findViewById(R.id.tv_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	static final class ViewHolder {
		TextView mTvLessonName;
		TextView mTvHost;
		TextView mTvUnit;
		TextView mTvTime;
		TextView mTvAddress;
		TextView mTvContext;
	}
}
