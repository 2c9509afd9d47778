/*
 * A vertically scrolling list of month grids covering the months from init's start date up to its
 * end date, with days that have arrangements highlighted and clickable. init rebuilds the month
 * list and installs a new adapter, then returns a FluentInitializer. Its withSelectedDates fills
 * the shared set of day keys and refreshes the adapter, and MonthAdapter reads that set while
 * drawing each month. Tapping a highlighted day opens ArrangeListActivity when a meeting id is set
 * and LessonListActivity otherwise, so setBaseAct must have been called before any tap.
 */
package com.squareup.timessquare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.personalcenter.ArrangeListActivity;
import com.alretia.cppcc.activity.personalcenter.LessonListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日程日历：按月竖排显示 init 给出的日期范围，标出有安排的日期；
 * 点有安排的日期打开当天的会议安排（有会议 id 时）或课程安排。
 */
public class CalendarPickerView extends ListView {

	public enum SelectionMode {
		MULTIPLE
	}

	/**
	 * Column headers in Calendar's Sunday-first order; getView takes one character per column.
	 */
	private static final String WEEK_DAYS = "日一二三四五六";

	/**
	 * The same pattern builds the keys stored by withSelectedDates and the keys looked up in
	 * getView, so the two always match.
	 */
	private SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private List<Calendar> mMonths = new ArrayList<Calendar>();
	/** 有安排的日期，"yyyy-MM-dd" */
	private Set<String> mSelectedDays = new HashSet<String>();
	private Activity mBaseAct;
	private String mMeetId;
	private String mActId;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 日期格子不另加修饰，调用方只传空列表 */
	public void setDecorators(List<?> decorators) {
	}

	public void setBaseAct(Activity activity) {
		mBaseAct = activity;
	}

	public void setMeetId(String meetId) {
		mMeetId = meetId;
	}

	public void setActId(String actId) {
		mActId = actId;
	}

	/** 显示 minDate 所在月到 maxDate 所在月 */
	public FluentInitializer init(Date minDate, Date maxDate) {
		mMonths.clear();
		mSelectedDays.clear();
		Calendar month = Calendar.getInstance();
		month.setTime(minDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Each step is the 1st of a month, with the time of day kept from minDate. A month is
		// listed only if that instant is strictly before maxDate. For example, with minDate on the
		// 15th at midnight and maxDate at midnight on the 1st two months later, the two earlier
		// months are listed and the third is not. If maxDate is at or before the 1st of minDate's
		// month, the list stays empty.
		while (month.getTime().before(maxDate)) {
			mMonths.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		// A new adapter makes the list read the rebuilt mMonths. The day set was cleared above and
		// stays empty until withSelectedDates fills it.
		setAdapter(new MonthAdapter());
		return new FluentInitializer();
	}

	public class FluentInitializer {

		/**
		 * The mode is accepted so the call can sit in the builder chain; it is not stored.
		 */
		public FluentInitializer inMode(SelectionMode mode) {
			return this;
		}

		/** 标出这些日期，并滚到第一个日期所在的月 */
		public FluentInitializer withSelectedDates(Collection<Date> dates) {
			for (Date date : dates) {
				mSelectedDays.add(mDayFormat.format(date));
			}
			// The scroll target is the month of the first date the iterator returns, which is not
			// necessarily the earliest date. Months are compared as year-month text, and if no
			// listed month matches, the list does not scroll.
			if (!dates.isEmpty()) {
				SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
				String first = monthFormat.format(dates.iterator().next());
				for (int i = 0; i < mMonths.size(); i++) {
					if (first.equals(monthFormat.format(mMonths.get(i).getTime()))) {
						setSelection(i);
					}
				}
			}
			((BaseAdapter) getAdapter()).notifyDataSetChanged();
			return this;
		}
	}

	private void openDay(String day) {
		Intent intent = new Intent();
		intent.putExtra("Date", day);
		// A set meeting id takes priority even if an activity id was also set. In both cases the
		// yyyy-MM-dd day key goes into the Date extra.
		if (mMeetId != null) {
			intent.setClass(mBaseAct, ArrangeListActivity.class);
			intent.putExtra("MeetId", mMeetId);
		} else {
			intent.setClass(mBaseAct, LessonListActivity.class);
			intent.putExtra("ActId", mActId);
		}
		mBaseAct.startActivity(intent);
	}

	private class MonthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMonths.size();
		}

		@Override
		public Object getItem(int position) {
			return mMonths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** 一个月：标题、星期行、每周一行 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = getContext();
			// Every call builds a new month view; convertView is not reused.
			LinearLayout monthView = new LinearLayout(context);
			monthView.setOrientation(LinearLayout.VERTICAL);
			monthView.setPadding(0, 0, 0, 24);
			Calendar day = (Calendar) mMonths.get(position).clone();

			TextView title = newCell(new SimpleDateFormat(context.getString(R.string.month_name_format))
					.format(day.getTime()));
			title.setTextSize(18);
			monthView.addView(title);
			LinearLayout week = newRow(monthView);
			for (int i = 0; i < 7; i++) {
				week.addView(newCell(WEEK_DAYS.substring(i, i + 1)), cellParams());
			}

			// 第一行从 1 号所在那周的星期日起，最后一行到月底所在那周为止
			int month = day.get(Calendar.MONTH);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7. So a month whose 1st falls on a Wednesday (4)
			// steps back 3 days to the Sunday before it.
			day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
			do {
				LinearLayout row = newRow(monthView);
				for (int i = 0; i < 7; i++) {
					TextView cell = newCell("");
					// Days from neighbouring months stay as blank cells with no click handler, but
					// they still fill their column.
					if (day.get(Calendar.MONTH) == month) {
						cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
						final String key = mDayFormat.format(day.getTime());
						if (mSelectedDays.contains(key)) {
							// Only highlighted days get a listener, so a tap on a day with no
							// arrangement does nothing.
							cell.setBackgroundColor(0xFF2B7BD9);
							cell.setTextColor(Color.WHITE);
							cell.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									openDay(key);
								}
							});
						}
					}
					row.addView(cell, cellParams());
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
			} while (day.get(Calendar.MONTH) == month);
			return monthView;
		}

		private LinearLayout newRow(LinearLayout monthView) {
			LinearLayout row = new LinearLayout(getContext());
			monthView.addView(row);
			return row;
		}

		private TextView newCell(String text) {
			TextView cell = new TextView(getContext());
			cell.setText(text);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 16, 0, 16);
			cell.setTextColor(Color.DKGRAY);
			return cell;
		}

		private LinearLayout.LayoutParams cellParams() {
			// Zero width with weight 1 gives each of the seven cells in a row an equal share of
			// the width.
			return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		}
	}
}
