/*
 * Covers the member's meetings and centre activities opened from the personal centre. It tests
 * paged lists with a header row, detail screens, the attend-or-leave reply, schedule calendars
 * with their day agendas, and PDF attachments. Most tests begin at openList, which runs the init
 * screen so state labels exist, signs in, taps a personal-centre row and waits for the first page.
 * The open and openItem helpers then tap a row and launch the started screen from its Intent. In
 * the stub data the unanswered m1 or a1 sits at list position 2, after the header and an answered
 * row, so replies are sent there. Failure cases wrap one action in whileServerDown and then check
 * that the screen can still be used.
 */
package com.alretia.cppcc.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.InitActivity;
import com.alretia.cppcc.activity.maintabs.PersonalCenterTabActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Meet;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.web.util.DataLogic;
import com.squareup.timessquare.CalendarPickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** My meetings and centre activities, from the personal centre (rows: m2, m1, m3… / a2, a1, a3…). */
public class MeetingsTest extends AppTestBase {

	@Test
	public void meetingListShowsStartAndStateAndPages() {
		MeetListActivity list = openList(R.id.ll_meet, MeetListActivity.class);
		ListView lv = items(list);
		// The first page holds ten rows, not counting the list's header and footer.
		assertEquals(10, count(lv));
		assertEquals("市政协全体会议", text(lv, 2, R.id.tv_title));
		// Only the label and the leading digits of the year are checked, which leaves the date
		// itself free.
		assertTrue(text(lv, 2, R.id.tv_starttime).startsWith("开始时间：20"));
		// State labels come from the system parameters stored at start-up, which is why openList
		// runs the init screen first.
		assertEquals("状态：未确认", text(lv, 2, R.id.tv_state));
		assertEquals("状态：请假", text(lv, 3, R.id.tv_state));
		// The footer is read as the adapter's last view and clicked to load the next page, which
		// brings the total to thirteen.
		lv.getAdapter().getView(lv.getCount() - 1, null, lv).findViewById(R.id.list_footview).performClick();
		waitFor(() -> count(lv) == 13);
		lv.performItemClick(null, 2, 0);
		Intent intent = waitForStarted(list);
		assertEquals(MeetActivity.class.getName(), intent.getComponent().getClassName());
		// The row passes its Meet as a serializable extra under the key Meet, and position 2
		// carries m1.
		assertEquals("m1", ((Meet) intent.getSerializableExtra("Meet")).getId());
	}

	@Test
	public void meetingShowsDetailAndOpensNoticeAndMaterial() {
		// Deleting the cached copies first makes the first tap on each file take the download
		// path.
		new File(Const.CACHE + "会议通知.pdf").delete();
		new File(Const.CACHE + "会议材料.pdf").delete();
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 2, MeetActivity.class);
		assertEquals("市政协全体会议", text(meet, R.id.tv_titlename));
		// Only the shape is matched: two date tokens, with the fixed times 09:00 and 17:00.
		assertTrue(text(meet, R.id.tv_time).matches("时间：\\S+ 09:00~\\S+ 17:00"));
		assertEquals("地点：市民中心一号会议室", text(meet, R.id.tv_address));
		assertEquals("审议常委会工作报告。", text(meet, R.id.tv_context));
		ListView notices = (ListView) meet.findViewById(R.id.lv_notice);
		ListView data = (ListView) meet.findViewById(R.id.lv_data);
		// The notice and material lists fill in separately from the detail, so both adapters are
		// awaited.
		waitFor(() -> notices.getAdapter() != null && data.getAdapter() != null);
		assertEquals(View.VISIBLE, meet.findViewById(R.id.ll_notice).getVisibility());
		assertEquals("会议通知.pdf", text(notices.getAdapter().getView(0, null, notices), R.id.tv_title));
		assertEquals("会议材料.pdf", text(data.getAdapter().getView(0, null, data), R.id.tv_title));
		// a first tap downloads the file, a second one opens the cached copy; the PDF viewer is another app
		for (ListView lv : new ListView[] {notices, notices, data}) {
			lv.performItemClick(null, 0, 0);
			Intent view = waitForStarted(meet);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("application/pdf", view.getType());
			// The cached file is named by the Url item's title inside Const.CACHE; the view Intent
			// must point at that path, and the file must not be empty.
			File file = new File(Const.CACHE + ((Url) lv.getAdapter().getItem(0)).getTitle());
			assertEquals(file.getAbsolutePath(), view.getData().getPath());
			assertTrue(file.length() > 0);
		}
	}

	@Test
	public void attendIsSentAndTheListShowsIt() {
		MeetListActivity list = openList(R.id.ll_meet, MeetListActivity.class);
		MeetActivity meet = open(list, 2, MeetActivity.class);
		assertEquals(View.VISIBLE, meet.findViewById(R.id.tv_scan).getVisibility());
		click(meet, R.id.tv_scan);
		// Item 0 of the reply chooser is attend, which needs no reason.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitForToast(R.string.msg_zxhd_success);
		// Once answered, the reply button turns INVISIBLE.
		assertEquals(View.INVISIBLE, meet.findViewById(R.id.tv_scan).getVisibility());
		click(meet, R.id.ll_back);
		assertTrue(meet.isFinishing());
		ListView lv = items(list);
		// The list does not change by itself after the detail closes; a pull-to-refresh reloads
		// page one, and row 2 then shows the attend state.
		pull(list.findViewById(R.id.sreach_list));
		waitFor(() -> count(lv) == 10 && "状态：出席".equals(text(lv, 2, R.id.tv_state)));
	}

	@Test
	public void leaveNeedsAReasonThenIsSent() {
		MeetListActivity list = openList(R.id.ll_meet, MeetListActivity.class);
		MeetActivity meet = open(list, 2, MeetActivity.class);
		click(meet, R.id.tv_scan);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		// An empty reason is refused with an error toast, and the chooser stays open, so item 1
		// can be picked again.
		submitReason("");
		waitForToast(R.string.msg_zxhdtj_error);
		assertTrue(chooser.isShowing());
		shadowOf(chooser).clickOnItem(1);
		submitReason("外出调研");
		waitForToast(R.string.msg_zxhd_success);
		// A sent leave closes the chooser as well as the reason dialog.
		assertFalse(chooser.isShowing());
		ListView lv = items(list);
		pull(list.findViewById(R.id.sreach_list));
		waitFor(() -> count(lv) == 10 && "状态：请假".equals(text(lv, 2, R.id.tv_state)));
	}

	@Test
	public void answeredMeetingOffersNoReply() {
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 1, MeetActivity.class);
		assertEquals(View.INVISIBLE, meet.findViewById(R.id.tv_scan).getVisibility());
		click(meet, R.id.tv_scan);
		// An answered meeting hides the button, and clicking it anyway opens no chooser.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void meetingOpenedByIdLoadsIt() {
		signIn("张三", "123456");
		// Started with only an id extra, the detail screen must load the meeting itself and still
		// offer a reply.
		Intent intent = new Intent().putExtra("id", "m1");
		MeetActivity meet = start(MeetActivity.class, intent);
		waitFor(() -> "市政协全体会议".equals(text(meet, R.id.tv_titlename)));
		assertEquals(View.VISIBLE, meet.findViewById(R.id.tv_scan).getVisibility());
		waitFor(() -> ((ListView) meet.findViewById(R.id.lv_data)).getAdapter() != null);
	}

	@Test
	public void scheduleMarksDatesAndAMarkedDateOpensItsAgenda() {
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 2, MeetActivity.class);
		ArrangeDateActivity dates = openSchedule(meet, "mMeetid", "m1");
		assertEquals("会议日程日历", text(dates, R.id.tv_title));
		// The calendar marks the meeting's own dates, so the start day is taken from the detail's
		// time text rather than fixed in the test.
		Calendar day = startDay(meet, R.id.tv_time);
		Calendar before = (Calendar) day.clone();
		before.add(Calendar.DAY_OF_MONTH, -1);
		// A marked cell gets its click listener once the dates arrive, and polling for it avoids
		// clicking before loading ends.
		waitFor(() -> cell(dates, day).hasOnClickListeners());
		// an unmarked date opens nothing
		assertFalse(cell(dates, before).performClick());
		assertNull(shadowOf(dates).getNextStartedActivity());
		cell(dates, day).performClick();
		Intent intent = shadowOf(dates).getNextStartedActivity();
		assertEquals(ArrangeListActivity.class.getName(), intent.getComponent().getClassName());
		ArrangeListActivity agenda = start(ArrangeListActivity.class, intent);
		// The agenda title is the chosen day in yyyy-MM-dd.
		assertEquals(ymd(day), text(agenda, R.id.tv_title));
		ListView lv = items(agenda);
		// Two agenda items are expected for the day, and position 1 is the first of them after the
		// header.
		waitFor(() -> count(lv) == 2);
		assertEquals("时间：09:00~10:30", text(lv, 1, R.id.tv_time));
		assertEquals("主持人：张三", text(lv, 1, R.id.tv_host));
		assertEquals("地点：一号会议室", text(lv, 1, R.id.tv_address));
		assertEquals("内容：第1天开幕式", text(lv, 1, R.id.tv_context));
	}

	@Test
	public void meetingWithoutScheduleSaysSo() {
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 3, MeetActivity.class);
		openSchedule(meet, "mMeetid", "m3");
		// m3 has no schedule dates, so the calendar screen reports this with a toast.
		waitForToast(R.string.msg_no_arrange_dates);
	}

	@Test
	public void activityListAndDetail() {
		ZxhdListActivity list = openList(R.id.ll_activity, ZxhdListActivity.class);
		ListView lv = items(list);
		assertEquals(10, count(lv));
		// Activity rows show bare state labels, without the prefix the meeting list uses.
		assertEquals("出席", text(lv, 1, R.id.tv_sj));
		assertEquals("委员读书班", text(lv, 2, R.id.tv_title));
		assertTrue(text(lv, 2, R.id.tv_fbr).startsWith("开始时间：20"));
		assertEquals("未确认", text(lv, 2, R.id.tv_sj));
		ZxhdActivity act = open(list, 2, ZxhdActivity.class);
		assertEquals("委员读书班", text(act, R.id.tv_titlename));
		assertEquals("活动地点：市委党校", text(act, R.id.tv_address));
		assertEquals("联系人：张三", text(act, R.id.tv_llr));
		assertEquals("联系电话：13800000001", text(act, R.id.tv_lldh));
		assertEquals("联系邮箱：zhangsan@example.com", text(act, R.id.tv_llyx));
		assertEquals("集中学习培训。", text(act, R.id.tv_content));
		assertEquals(View.VISIBLE, act.findViewById(R.id.tv_scan).getVisibility());
	}

	@Test
	public void activityReplyIsSentAndTheListShowsIt() {
		ZxhdListActivity list = openList(R.id.ll_activity, ZxhdListActivity.class);
		ZxhdActivity act = open(list, 2, ZxhdActivity.class);
		click(act, R.id.tv_scan);
		// Activities offer leave as item 1 as well, with a reason typed into the same dialog
		// layout.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		submitReason("另有公务");
		waitForToast(R.string.msg_zxhd_success);
		assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_scan).getVisibility());
		ListView lv = items(list);
		pull(list.findViewById(R.id.sreach_list));
		waitFor(() -> count(lv) == 10 && "请假".equals(text(lv, 2, R.id.tv_sj)));
	}

	@Test
	public void activityOpenedByIdLoadsIt() {
		signIn("张三", "123456");
		ZxhdActivity act = start(ZxhdActivity.class, new Intent().putExtra("id", "a1"));
		waitFor(() -> "委员读书班".equals(text(act, R.id.tv_titlename)));
		assertEquals("联系人：张三", text(act, R.id.tv_llr));
		assertEquals(View.VISIBLE, act.findViewById(R.id.tv_scan).getVisibility());
	}

	@Test
	public void activityScheduleOpensTheLecturesOfAMarkedDate() {
		ZxhdActivity act = openItem(R.id.ll_activity, ZxhdListActivity.class, 2, ZxhdActivity.class);
		ArrangeDateActivity dates = openSchedule(act, "mActid", "a1");
		assertEquals("活动安排日历", text(dates, R.id.tv_title));
		Calendar day = startDay(act, R.id.tv_time);
		// The lectures are expected on the day after the activity's start, so that is the cell
		// clicked.
		day.add(Calendar.DAY_OF_MONTH, 1);
		waitFor(() -> cell(dates, day).hasOnClickListeners());
		cell(dates, day).performClick();
		Intent intent = shadowOf(dates).getNextStartedActivity();
		assertEquals(LessonListActivity.class.getName(), intent.getComponent().getClassName());
		LessonListActivity lessons = start(LessonListActivity.class, intent);
		ListView lv = items(lessons);
		waitFor(() -> count(lv) == 2);
		assertEquals("讲座名称：履职能力提升", text(lv, 1, R.id.tv_lessonname));
		assertEquals("主讲人：王教授", text(lv, 1, R.id.tv_host));
		assertEquals("承办单位：张三", text(lv, 1, R.id.tv_unit));
		assertEquals("地点：党校报告厅", text(lv, 1, R.id.tv_lessonaddr));
		assertEquals("内容：委员履职要点", text(lv, 1, R.id.tv_context));
	}

	@Test
	public void meetingAndActivityListsEndFailedMoreAndRefreshAndAskAgain() {
		// Each pair holds a personal-centre row id and the list screen it opens, and the same
		// failure checks run on both.
		Object[][] lists = {{R.id.ll_meet, MeetListActivity.class}, {R.id.ll_activity, ZxhdListActivity.class}};
		for (Object[] l : lists) {
			Activity list = openList((Integer) l[0], (Class<? extends Activity>) l[1]);
			failedMoreIsAskedAgain(list.getWindow().getDecorView());
			failedRefreshEnds(list.getWindow().getDecorView());
		}
	}

	@Test
	public void aDayOfTenAgendaItemsComesWholeAndAFailedRefreshEnds() {
		// The day is fetched through DataLogic, so the agenda opens for a date the server knows;
		// m2's first day holds exactly ten items.
		String day = DataLogic.getInstance().getMeetingArrange("m2").get(0).getDate();
		ArrangeListActivity agenda = start(ArrangeListActivity.class, new Intent().putExtra("MeetId", "m2").putExtra("Date", day));
		waitFor(() -> count(items(agenda)) == 10);
		// With exactly ten items, the footer must still be hidden, so no further page is offered.
		assertEquals(View.GONE, agenda.findViewById(R.id.list_footview).getVisibility());
		failedRefreshEnds(agenda.getWindow().getDecorView());
	}

	@Test
	public void failedOrCancelledMeetingReplyCanBeGivenAgain() {
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 2, MeetActivity.class);
		// An attend sent while the server is down fails, and chooser then asserts that the reply
		// dialog can be opened again.
		whileServerDown(() -> shadowOf(chooser(meet)).clickOnItem(0));
		// 请假, then the reason and the choice are both cancelled
		AlertDialog chooser = chooser(meet);
		shadowOf(chooser).clickOnItem(1);
		// Cancelling the reason dialog and then the chooser itself must leave the reply button
		// usable for a fresh attend.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(chooser(meet)).clickOnItem(0);
		waitForToast(R.string.msg_zxhd_success);
		assertEquals(View.INVISIBLE, meet.findViewById(R.id.tv_scan).getVisibility());
	}

	@Test
	public void failedActivityReplyCanBeGivenAgain() {
		ZxhdActivity act = openItem(R.id.ll_activity, ZxhdListActivity.class, 2, ZxhdActivity.class);
		whileServerDown(() -> shadowOf(chooser(act)).clickOnItem(0));
		shadowOf(chooser(act)).clickOnItem(0);
		waitForToast(R.string.msg_zxhd_success);
	}

	@Test
	public void activityWhoseDetailFailedStillOpensItsSchedule() {
		signIn("张三", "123456");
		ZxhdActivity[] act = new ZxhdActivity[1];
		// A one-element array carries the activity out of the lambda, which cannot assign a local
		// variable.
		whileServerDown(() -> act[0] = start(ZxhdActivity.class, new Intent().putExtra("id", "a1")));
		// Even with the detail load failed, the schedule button must pass on the id from the
		// starting Intent.
		openSchedule(act[0], "mActid", "a1");
	}

	@Test
	public void cachedMaterialWithoutAViewerSaysSo() {
		new File(Const.CACHE + "会议材料.pdf").delete();
		MeetActivity meet = openItem(R.id.ll_meet, MeetListActivity.class, 2, MeetActivity.class);
		ListView data = (ListView) meet.findViewById(R.id.lv_data);
		waitFor(() -> data.getAdapter() != null);
		data.performItemClick(null, 0, 0);
		waitForStarted(meet);
		// With checkActivities on, Robolectric refuses to start an Intent that no activity
		// resolves, so the second tap, on the cached copy, must end in the no-app toast.
		shadowOf(meet.getApplication()).checkActivities(true); // the PDF viewer is gone
		data.performItemClick(null, 0, 0);
		assertEquals("没有可以打开此文件的应用", latestToast());
	}

	/** Taps the reply button and returns the attend/leave choice it opens. */
	private static AlertDialog chooser(Activity detail) {
		// Clearing the recorded dialogs first makes getLatestAlertDialog return only the dialog
		// this click opens.
		ShadowAlertDialog.reset();
		click(detail, R.id.tv_scan);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("no reply choice", chooser != null && chooser.isShowing());
		return chooser;
	}

	/** Starts the app (it stores the state names), signs in as 张三, taps the personal centre's row. */
	private <T extends Activity> T openList(int row, Class<T> cls) {
		// The init screen runs first, so the state names that list rows show are already in the
		// database.
		waitForStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
		PersonalCenterTabActivity centre = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		click(centre, row);
		T list = start(cls, waitForStarted(centre));
		// Waits for the first page, so callers can read rows straight away.
		waitFor(() -> count(items(list)) > 0);
		return list;
	}

	private <T extends Activity> T openItem(int row, Class<? extends Activity> listCls, int pos, Class<T> cls) {
		return open(openList(row, listCls), pos, cls);
	}

	private static <T extends Activity> T open(Activity list, int pos, Class<T> cls) {
		items(list).performItemClick(null, pos, 0);
		return start(cls, waitForStarted(list));
	}

	private static ArrangeDateActivity openSchedule(Activity detail, String key, String id) {
		click(detail, R.id.tv_arrange);
		Intent intent = waitForStarted(detail);
		// The schedule screen learns which meeting or activity to show from an id under a
		// screen-specific key, mMeetid or mActid.
		assertEquals(id, intent.getStringExtra(key));
		return start(ArrangeDateActivity.class, intent);
	}

	private static void submitReason(String reason) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_reason)).setText(reason);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after the positive button lets the posted send start before the test waits for
		// its toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first day of the detail's time range ("…时间：yyyy-MM-dd HH:mm~…"). */
	private static Calendar startDay(Activity detail, int id) {
		String t = text(detail, id);
		// The ten characters after the full-width colon are the date, so a label followed by a
		// date and a time yields that date at midnight.
		int at = t.indexOf('：') + 1;
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(t.substring(at, at + 10)));
		} catch (java.text.ParseException e) {
			// The ParseException is rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
		return c;
	}

	/** The calendar cell that shows the given day, from the month view the calendar builds. */
	private static TextView cell(ArrangeDateActivity dates, Calendar day) {
		CalendarPickerView calendar = (CalendarPickerView) dates.findViewById(R.id.calendar_view);
		String month = new SimpleDateFormat("yyyy-MM").format(day.getTime());
		// The picker's adapter holds one Calendar per month; the month whose yyyy-MM matches is
		// inflated and searched for the cell whose text is the day number.
		for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
			Calendar m = (Calendar) calendar.getAdapter().getItem(i);
			if (month.equals(new SimpleDateFormat("yyyy-MM").format(m.getTime()))) {
				return find((ViewGroup) calendar.getAdapter().getView(i, null, calendar),
						String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			}
		}
		throw new AssertionError("month not shown: " + month);
	}

	private static TextView find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// Recurses into nested groups, and every leaf must be a TextView for the cast to hold.
			TextView found = v instanceof ViewGroup ? find((ViewGroup) v, text)
					: text.equals(((TextView) v).getText().toString()) ? (TextView) v : null;
			if (found != null) {
				return found;
			}
		}
		// Returns null when nothing in this group shows the text, which lets the outer loop move
		// on to the next child.
		return null;
	}

	private static String ymd(Calendar day) {
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	private static ListView items(Activity a) {
		return (ListView) a.findViewById(R.id.itemList);
	}

	/** Rows besides the widget's header and footer. */
	private static int count(ListView lv) {
		// For a list with one header and one footer around ten rows, getCount is 12 and this
		// returns 10.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** A text of list row pos (position 1 is the first item, after the widget's header). */
	private static String text(ListView lv, int pos, int id) {
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
