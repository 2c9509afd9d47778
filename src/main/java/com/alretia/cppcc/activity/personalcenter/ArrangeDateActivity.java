/*
 * Shows a multi-select calendar marking the arranged dates of a meeting or, when no meeting id
 * arrives, of an activity's lessons. initViews first sets up an empty calendar from a year before
 * today to a year after, so the screen is usable while data loads. initDatas reads the ids and
 * starts task 1, which getData answers. onSuccess parses each yyyy-MM-dd date and re-initialises
 * the calendar around the first entry, with every parsed date selected.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.squareup.timessquare.CalendarPickerView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.LessonDate;
import com.alretia.cppcc.entity.MeetDate;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ArrangeDateActivity extends BaseActivity implements
		HttpTask.HttpTaskListener, View.OnClickListener {
	/**
	 * Controls the whole data path: a non-null value means meeting dates (MeetDate), and null
	 * means lesson dates for mActid (LessonDate).
	 */
	private String mMeetid;
	private String mActid;
	private CalendarPickerView calendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangedate);

		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_meet_anpairili);

		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		initCalendarPickerView();
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		Bundle bundle = getIntent().getExtras();
		// getString returns null for a missing extra, and a null mMeetid is what selects the
		// lesson branch.
		mMeetid = bundle.getString("mMeetid");
		mActid = bundle.getString("mActid");

		// without a meeting id the dates belong to an activity's lessons
		if (mMeetid == null) {
			setMyTitle(R.string.act_act_anpairili);
			
		}
		showLoadingDialog(getString(R.string.msg_geting));
		putAsyncTask(new QueryData(1, this).getData());
	}

	private void initCalendarPickerView() {
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);

		calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
		ArrayList<Date> dates = new ArrayList<Date>();

		calendar.setDecorators(Collections.emptyList());
		calendar.setBaseAct(this);
		calendar.init(lastYear.getTime(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.MULTIPLE)
				.withSelectedDates(dates);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		}
	}

	@Override
	public void onSuccess(int taskId, Object result) {
		dismissLoadingDialog();
		// A null result is treated as a connection failure, and the initial calendar stays in
		// place.
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (taskId) {
			case 1:
				ArrayList<Date> dates = new ArrayList<Date>();
				Date firstDate;
				// Each break inside this try leaves the switch case, so an empty list or one bad
				// date skips the re-initialisation below and discards every parsed date. That is
				// why firstDate is always assigned once execution reaches the code after the try.
				try {
					if (mMeetid != null) {
						@SuppressWarnings("unchecked")
						List<MeetDate> list = (List<MeetDate>) result;
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

						if (list.size() > 0) {
							// The window centres on the list's first entry, not on its earliest
							// date.
							firstDate = sdf.parse(list.get(0).getDate());

							for (MeetDate meetDate : list) {
								String date = meetDate.getDate();
								dates.add(sdf.parse(date));
							}
						} else {
							showCustomToast(R.string.msg_no_arrange_dates);
							break;
						}
					} else {
						@SuppressWarnings("unchecked")
						List<LessonDate> list = (List<LessonDate>) result;
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

						if (list.size() > 0) {
							firstDate = sdf.parse(list.get(0).getDate());

							for (LessonDate lessonDate : list) {
								String date = lessonDate.getDate();
								dates.add(sdf.parse(date));
							}
						} else {
							showCustomToast(R.string.msg_no_lesson_arrange_dates);
							break;
						}
					}

				} catch (ParseException e) {
					showCustomToast(R.string.msg_no_arrange_error);
					break;
				}

				// show one year either side of the first arranged date
				Calendar firstCal = Calendar.getInstance();
				firstCal.setTime(firstDate);

				// The same Calendar is reused, so after adding one year the next step must
				// subtract two. For a first date D, the range runs from D minus one year to D plus
				// one year.
				firstCal.add(Calendar.YEAR, 1);
				Date nextYear = firstCal.getTime();

				firstCal.add(Calendar.YEAR, -2);
				Date lastYear = firstCal.getTime();

				
				calendar.setDecorators(Collections.emptyList());
				calendar.setBaseAct(this);
				// The ids reach the picker only here, once the real dates are known.
				calendar.setMeetId(mMeetid);
				calendar.setActId(mActid);
				calendar.init(lastYear, nextYear)
						.inMode(CalendarPickerView.SelectionMode.MULTIPLE)
						.withSelectedDates(dates);
				break;
			}
		}
	}

	@Override
	public Object getData(int taskId) {
		Object data = null;
		switch (taskId) {
		case 1:
			// Uses the same mMeetid test as onSuccess, so the cast there matches the list type
			// fetched here.
			if (mMeetid != null) {
				data = DataLogic.getInstance().getMeetingArrange(mMeetid);
			} else {
				data = DataLogic.getInstance().getLesson(mActid);
			}
			break;
		}
		return data;
	}
}
