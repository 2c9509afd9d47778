/*
 * Robolectric tests for the work tab. They cover the notice and news lists (paging, refresh,
 * failure handling), the notice and news detail screens with attachment download and opening, the
 * share panel, and adding a notice with a type and chosen recipients. Users sign in by name with
 * one shared password. Lists are reached through each fragment's field on WorkTabActivity. Sent
 * notices are checked by signing in again as other users and reading the first notice on their
 * list.
 */
package com.alretia.cppcc.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.InitActivity;
import com.alretia.cppcc.activity.maintabs.WorkTabActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Notice;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WorkTest extends AppTestBase {

	@Test
	public void noticesPageShowsOwnNoticesPagesRefreshesAndOpensOne() {
		WorkTabActivity work = openWork("张三");
		ListView list = list(work, "noticeFragment");
		// The counts include a header row and a footer row: 12 means ten notices, and a footer
		// click appends three more. A pull refresh brings the count back to 12, so a refresh
		// replaces the list instead of adding to it.
		waitFor(() -> list.getAdapter().getCount() == 12);
		((View) list.getParent()).findViewById(R.id.list_footview).performClick();
		waitFor(() -> list.getAdapter().getCount() == 15);
		pull((View) list.getParent());
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(null, 2, 0);
		Notice notice = (Notice) waitForStarted(work).getExtras().get("Notice");
		assertEquals("关于报送年度履职情况的通知", notice.getTitle());
	}

	@Test
	public void noticeDetailDownloadsAttachmentOnceThenOpensItAtOnce() {
		// Removing any cached copy forces the first click to download the attachment.
		new File(Const.CACHE + "会议议程.pdf").delete();
		WorkTabActivity work = openWork("张三");
		ListView list = list(work, "noticeFragment");
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(null, 1, 0);
		NoticeActivity notice = start(NoticeActivity.class, waitForStarted(work));
		assertEquals("关于召开市政协全体会议的通知", text(notice, R.id.tv_titlename));
		assertEquals("发布人：市政协办公室", text(notice, R.id.tv_fbr));
		assertTrue(text(notice, R.id.tv_fbsj).startsWith("发布时间："));
		assertEquals("定于下周一上午9时在市民中心召开市政协全体会议，请各位委员准时出席。", text(notice, R.id.tv_context));
		ListView files = (ListView) notice.findViewById(R.id.itemList);
		assertEquals(2, files.getAdapter().getCount());

		// The first open shows a progress dialog while downloading. It then fires a VIEW intent
		// with the PDF type that points at the cached file.
		files.performItemClick(null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent open = waitForStarted(notice);
		File file = new File(Const.CACHE + "会议议程.pdf");
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertEquals(file.getAbsolutePath(), open.getData().getPath());
		assertTrue(file.length() > 0);

		// After the dialog history is cleared, a second open that starts the viewer with no new
		// dialog proves that the cached file is used without downloading again.
		ShadowDialog.reset();
		files.performItemClick(null, 0, 0);
		assertEquals(file.getAbsolutePath(), shadowOf(notice).getNextStartedActivity().getData().getPath());
		assertNull(ShadowDialog.getLatestDialog());

		// without a PDF viewer, the cached file and a new download both say so
		shadowOf(notice.getApplication()).checkActivities(true);
		files.performItemClick(null, 0, 0);
		assertEquals("没有可以打开此文件的应用", latestToast());
		// Deleting the file makes the next click download again. Clearing the toasts makes the
		// wait see only the toast from the new attempt.
		file.delete();
		ShadowToast.reset();
		files.performItemClick(null, 0, 0);
		waitFor(() -> "没有可以打开此文件的应用".equals(latestToast()));
	}

	@Test
	public void newsPagePagesAndDetailShowsImagesOrOpensVideo() {
		WorkTabActivity work = openWork("张三");
		click(work, R.id.menu_xw_text);
		ListView list = list(work, "newsFragment");
		waitFor(() -> list.getAdapter().getCount() == 12);
		((View) list.getParent()).findViewById(R.id.list_footview).performClick();
		// The second news page adds four items, taking 12 to 16.
		waitFor(() -> list.getAdapter().getCount() == 16);

		list.performItemClick(null, 2, 0);
		NewsActivity news = start(NewsActivity.class, waitForStarted(work));
		assertEquals("委员视察城市更新项目", text(news, R.id.tv_titlename));
		assertEquals("发布人：市政协办公室", text(news, R.id.tv_fbr));
		assertTrue(text(news, R.id.tv_fbsj).startsWith("发布时间："));
		assertEquals("委员们实地察看了老旧小区改造情况。", text(news, R.id.tv_context));
		// The three images load asynchronously, so the test waits until all three views are
		// visible.
		waitFor(() -> visible(news, R.id.iv_photoa) && visible(news, R.id.iv_photob) && visible(news, R.id.iv_photoc));

		// Row 3 is a video item: it shows the hint, and its first image launches a VIEW intent on
		// the video address.
		list.performItemClick(null, 3, 0);
		NewsActivity video = start(NewsActivity.class, waitForStarted(work));
		assertTrue(visible(video, R.id.tv_tishi));
		click(video, R.id.iv_photoa);
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://203.0.113.10/upload/video/nw3.mp4", play.getDataString());
	}

	@Test
	public void sharePanelHandsFriendAndMomentsRequestsToWeChat() {
		WorkTabActivity work = openWork("张三");
		click(work, R.id.menu_xw_text);
		ListView list = list(work, "newsFragment");
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(null, 1, 0);
		NewsActivity news = start(NewsActivity.class, waitForStarted(work));
		assertTrue(visible(news, R.id.tv_scan));
		// The panel is opened again for each target. Each target is expected to show a progress
		// dialog, which is dismissed before the next round.
		for (int id : new int[] {R.id.haoyou, R.id.pyq}) {
			click(news, R.id.tv_scan);
			PopupWindow pop = shadowOf(news.getApplication()).getLatestPopupWindow();
			assertTrue(pop.isShowing());
			pop.getContentView().findViewById(id).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void addButtonIsHiddenOutsideThePostingOrganisations() {
		WorkTabActivity work = openWork("李四");
		// This user is expected to lack the right to post, so the add button stays hidden.
		assertFalse(visible(work, R.id.tv_scan));
	}

	@Test
	public void noticeWithoutRecipientsGoesToAll() {
		NoticeAddActivity add = openAdd();
		Spinner type = (Spinner) add.findViewById(R.id.sp_type);
		// The spinner lists three notice types, and selection 2 picks the last. With no recipients
		// chosen, both other users see the notice first on their list.
		assertEquals(3, type.getAdapter().getCount());
		assertEquals("会议通知", type.getAdapter().getItem(0));
		type.setSelection(2);
		send(add, "全体通知", "请全体委员参加。");
		assertEquals("全体通知", firstNotice("李四"));
		assertEquals("全体通知", firstNotice("王五"));
	}

	@Test
	public void emptyTitleOrContentIsRefused() {
		NoticeAddActivity add = openAdd();
		((EditText) add.findViewById(R.id.et_content)).setText("内容");
		// A missing title and a missing content each give the same error toast, and the screen
		// stays open.
		click(add, R.id.btn_sub);
		assertEquals(add.getString(R.string.msg_tjtx_error), latestToast());
		((EditText) add.findViewById(R.id.et_title)).setText("标题");
		((EditText) add.findViewById(R.id.et_content)).setText("");
		click(add, R.id.btn_sub);
		assertEquals(add.getString(R.string.msg_tjtx_error), latestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void checkedGroupSendsToItsMembersOnly() {
		NoticeAddActivity add = openAdd();
		click(add, R.id.btn_tzdx);
		// The recipient picker is started for a result with request code 1. That same code comes
		// back as the result code.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		MaillistCheckActivity check = start(MaillistCheckActivity.class, pick.intent);
		ListView tree = (ListView) check.findViewById(R.id.itemList);
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 1);
		// Checking a group row's box selects all of its members. Their ids come back joined by "~"
		// and are compared as a set, so their order does not matter.
		row(tree, "经济界").findViewById(R.id.check).performClick();
		click(check, R.id.btn_sub);
		Intent result = shadowOf(check).getResultIntent();
		assertEquals(1, shadowOf(check).getResultCode());
		assertEquals(new HashSet<>(Arrays.asList("u002", "u004", "u009", "u014", "u019", "u024")),
				new HashSet<>(Arrays.asList(result.getStringExtra("checkids").split("~"))));

		// Returning the picker's result to the add screen limits the notice to those ids. Only a
		// member of that group then sees it first.
		shadowOf(add).receiveResult(pick.intent, 1, result);
		send(add, "经济界通知", "请经济界委员参加。");
		assertEquals("经济界通知", firstNotice("李四"));
		assertNotEquals("经济界通知", firstNotice("王五"));
	}

	@Test
	public void noticeAndNewsPagesEndFailedMoreAndRefreshAndAskAgain() {
		WorkTabActivity work = openWork("张三");
		// Both pages are checked against the same failure helpers after their first ten items have
		// loaded.
		for (String page : new String[] {"noticeFragment", "newsFragment"}) {
			ListView list = list(work, page);
			waitFor(() -> list.getAdapter().getCount() == 12);
			failedMoreIsAskedAgain((View) list.getParent());
			failedRefreshEnds((View) list.getParent());
		}
	}

	@Test
	public void attachmentWithoutAViewerSaysSoAndTheNewsStaysOpen() {
		WorkTabActivity work = openWork("张三");
		click(work, R.id.menu_xw_text);
		ListView list = list(work, "newsFragment");
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(null, 3, 0);
		NewsActivity video = start(NewsActivity.class, waitForStarted(work));
		shadowOf(video.getApplication()).checkActivities(true); // no video player installed
		click(video, R.id.iv_photoa);
		assertEquals("没有可以打开此文件的应用", latestToast());
		// The failed launch only shows a toast and leaves the news screen open.
		assertFalse(video.isFinishing());
	}

	private static WorkTabActivity openWork(String name) {
		// Every user in these tests signs in with the same password.
		return openTab(signIn(name, "123456"), WorkTabActivity.class);
	}

	/** The notice types are stored at the start, so the app is started before signing in. */
	private static NoticeAddActivity openAdd() {
		// setup() runs the initial screen until it starts its next activity, so the notice types
		// are stored before the sign-in.
		waitForStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
		WorkTabActivity work = openWork("张三");
		assertTrue(visible(work, R.id.tv_scan));
		click(work, R.id.tv_scan);
		return start(NoticeAddActivity.class, waitForStarted(work));
	}

	private static void send(NoticeAddActivity add, String title, String content) {
		((EditText) add.findViewById(R.id.et_title)).setText(title);
		((EditText) add.findViewById(R.id.et_content)).setText(content);
		click(add, R.id.btn_sub);
		// Sending succeeds only if the success toast appears, and the add screen then finishes.
		waitForToast(R.string.msg_addnotice_success);
		assertTrue(add.isFinishing());
	}

	private static String firstNotice(String name) {
		ListView list = list(openWork(name), "noticeFragment");
		// More than two rows means at least one notice besides the header and footer. Position 1
		// is the first notice below the header.
		waitFor(() -> list.getAdapter().getCount() > 2);
		return ((Notice) list.getAdapter().getItem(1)).getTitle();
	}

	private static ListView list(WorkTabActivity work, String fragment) {
		// Each page fragment is fetched by its field name on WorkTabActivity, and the list is
		// looked up inside that fragment's view.
		Fragment page = ReflectionHelpers.getField(work, fragment);
		return (ListView) page.getView().findViewById(R.id.itemList);
	}

	/**
	 * Each row is built fresh from the adapter with no view to reuse, and the first whose text
	 * label matches is returned. If no row matches, an AssertionError naming the label is thrown.
	 */
	private static View row(ListView tree, String name) {
		ListAdapter adapter = tree.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, tree);
			if (name.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(name);
	}

	private static boolean visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
