/*
 * Robolectric tests that use the govern tab's screens as a user would: sign in, open a list from a
 * tab button, page, search and filter by year, open details, comment and reply, rate a proposal,
 * post photos, and recover when the connection drops. Every list screen is reached through open,
 * which signs in afresh and checks which activity the button starts. Rows are read from the
 * adapter wrapped inside the list's HeaderViewListAdapter. Waiting uses AppTestBase's polling of
 * the main looper until an expected row count, toast or started intent appears.
 */
package com.alretia.cppcc.activity.govern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.InitActivity;
import com.alretia.cppcc.activity.maintabs.GovernTabActivity;
import com.alretia.cppcc.entity.WyqBean;
import com.alretia.cppcc.entity.ZxtaBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GovernTest extends AppTestBase {

	@Test
	public void proposalsByYearNameAndTitleWithMoreOpenDetail() {
		ZxtaListActivity zl = open(R.id.btn_zxta, ZxtaListActivity.class);
		// The year filter starts at the previous calendar year, which lastYear computes from the
		// clock at run time.
		assertEquals(lastYear(), ((Spinner) zl.findViewById(R.id.year)).getSelectedItem());
		// The first page holds ten rows, and the footer's more click appends two more.
		waitRows(zl, 10);
		assertEquals("关于加强社区养老服务的提案", ((ZxtaBean) item(zl, 0)).getTitle());
		click(zl, R.id.list_footview);
		waitRows(zl, 12);
		((EditText) zl.findViewById(R.id.name)).setText("李四");
		((EditText) zl.findViewById(R.id.key)).setText("提案1");
		// Name and keyword together narrow the list to three rows. Both fields are then emptied so
		// that the year change below filters on the year alone.
		click(zl, R.id.sc);
		waitRows(zl, 3);
		((EditText) zl.findViewById(R.id.name)).setText("");
		((EditText) zl.findViewById(R.id.key)).setText("");
		chooseYear(zl, 0);
		// Checking both the count and the first title tells the year-0 list apart from an earlier
		// load that also had ten rows.
		waitFor(() -> rows(zl) == 10 && "关于改善中小学交通安全的提案".equals(((ZxtaBean) item(zl, 0)).getTitle()));
		// Position 1 reaches the row held at index 0 of the wrapped adapter, since the wrapping
		// adapter puts a header first. The started intent carries that row's bean.
		tap(zl, 1);
		Intent next = waitForStarted(zl);
		assertEquals(ZxtaActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("p2", ((ZxtaBean) next.getParcelableExtra("ZxtaBean")).getId());
	}

	@Test
	public void proposalDetailShowsTextAndCommentsThenCommentAndReply() {
		ZxtaActivity z = proposal();
		assertEquals("提案状态：已答复", text(z, R.id.tv_tazt));
		assertEquals("满意度：满意", text(z, R.id.tv_myd));
		assertEquals("提案号：第1号 ", text(z, R.id.tv_tah));
		assertEquals("已采纳，将增设社区养老服务站。", text(z, R.id.tv_dafucontext));
		// The body text becomes Spanned only after a background load. Waiting for that type keeps
		// the span count below from reading the earlier plain text.
		waitFor(() -> ((TextView) z.findViewById(R.id.tv_context)).getText() instanceof Spanned);
		assertTrue(text(z, R.id.tv_context).contains("完善服务网络"));
		Spanned body = (Spanned) ((TextView) z.findViewById(R.id.tv_context)).getText();
		assertEquals(1, body.getSpans(0, body.length(), ImageSpan.class).length);
		waitRows(z, 2);
		assertEquals("张三回复李四：谢谢支持。", rowText(z, 1));

		// btn_fpl opens the comment bar. Sending with an empty box only produces the empty-comment
		// toast and adds no row.
		click(z, R.id.btn_fpl);
		assertEquals(View.VISIBLE, z.findViewById(R.id.ll_pl).getVisibility());
		click(z, R.id.btn_pl);
		waitForToast(R.string.msg_zxtapl_null);
		send(z, "好提案");
		// A successful comment appends a row and closes the bar again.
		waitRows(z, 3);
		assertEquals("张三：好提案", rowText(z, 2));
		assertEquals(View.GONE, z.findViewById(R.id.ll_pl).getVisibility());

		// Tapping a comment row switches the box to a reply, shown in its hint, so the next send
		// is posted as a reply.
		tap(z, 2);
		assertEquals("回复李四", ((EditText) z.findViewById(R.id.et_pl)).getHint().toString());
		send(z, "同意");
		waitRows(z, 4);
		assertEquals("张三回复李四：同意", rowText(z, 3));
		failedRefreshEnds(z.getWindow().getDecorView());
	}

	@Test
	public void satisfactionChosenFromStoredLevelsIsSent() {
		// The satisfaction levels come from what InitActivity stored, which proposal runs first.
		ZxtaActivity z = proposal();
		click(z, R.id.btn_myd);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter levels = dialog.getListView().getAdapter();
		// Three levels are offered. Choosing index 0 sends the value that the reloaded list later
		// reports as the proposal's satisfied field.
		assertEquals(3, levels.getCount());
		assertEquals("不满意", levels.getItem(0));
		shadowOf(dialog).clickOnItem(0);
		waitForToast(R.string.msg_zxtamyd_success);
		// After a successful rating the button is hidden, so the proposal cannot be rated again
		// from this screen.
		assertEquals(View.GONE, z.findViewById(R.id.btn_myd).getVisibility());
		ZxtaListActivity zl = start(ZxtaListActivity.class, new Intent());
		waitRows(zl, 10);
		assertEquals("0", ((ZxtaBean) item(zl, 0)).getSatisfied());
	}

	@Test
	public void opinionsListDetailAndComment() {
		ShmyListActivity sl = open(R.id.btn_sqmy, ShmyListActivity.class);
		waitRows(sl, 10);
		tap(sl, 1);
		ShmyActivity s = start(ShmyActivity.class, waitForStarted(sl));
		// The title sits in the list's header view, so it is found through the list rather than
		// through the activity.
		assertEquals("关于老旧小区加装电梯的意见", ((TextView) list(s).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("发布人：李四", text(s, R.id.tv_tar));
		// The body text arrives after a load, so it is polled instead of read once.
		waitFor(() -> text(s, R.id.tv_context).contains("审批慢"));
		waitRows(s, 1);
		click(s, R.id.btn_fpl);
		send(s, "已转交");
		waitRows(s, 2);
		assertEquals("张三：已转交", rowText(s, 1));
		failedRefreshEnds(s.getWindow().getDecorView());
	}

	@Test
	public void speechesReportsBulletinsOpenTheirPage() {
		// Each entry gives the tab button, the list screen, the expected title of the web screen,
		// and the id and tag that the detail URL must end with.
		Object[][] lists = {{R.id.btn_wyfy, WyfyListActivity.class, "委员发言详情", "sp1&tag=1"},
				{R.id.btn_bgjy, BgjyListActivity.class, "报告建议详情", "rp1&tag=0"},
				{R.id.btn_xxzb, XxzbListActivity.class, "信息专报详情", "ms1&tag=2"}};
		for (Object[] l : lists) {
			// Every list is opened through a fresh sign-in, so state from one entry does not carry
			// into the next.
			Activity a = open((Integer) l[0], (Class<? extends Activity>) l[1]);
			waitRows(a, 10);
			tap(a, 1);
			Intent next = waitForStarted(a);
			assertTrue(next.getStringExtra("url").endsWith("toH5View?id=" + l[3]));
			WebViewActivity web = start(WebViewActivity.class, next);
			assertEquals(l[2], text(web, R.id.tv_title));
		}
		XxzbListActivity x = open(R.id.btn_xxzb, XxzbListActivity.class);
		waitRows(x, 10);
		// Year 0 on the bulletin list narrows it to three rows.
		chooseYear(x, 0);
		waitRows(x, 3);
	}

	@Test
	public void circleFeedDetailPhotoAndReply() {
		WyqListActivity wl = open(R.id.btn_wyq, WyqListActivity.class);
		waitRows(wl, 10);
		// The first post in the feed carries three photos, which is why the detail screen has a
		// third image slot to load.
		assertEquals(3, ((WyqBean) item(wl, 0)).getPhoto().size());
		tap(wl, 1);
		WyqActivity w = start(WyqActivity.class, waitForStarted(wl));
		assertEquals("发布人：张三", text(w, R.id.tv_tar));
		ImageView pic = (ImageView) w.findViewById(R.id.img_pic3);
		// The third photo loads in the background. Once it is shown, clicking it opens a popup
		// window.
		waitFor(() -> pic.getDrawable() != null);
		pic.performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		waitRows(w, 2);
		tap(w, 2);
		send(w, "欢迎");
		waitRows(w, 3);
		assertEquals("张三回复李四：欢迎", rowText(w, 2));
		failedRefreshEnds(w.getWindow().getDecorView());
	}

	@Test
	public void newPostWithPhotosReachesTheFeed() {
		WyqListActivity wl = open(R.id.btn_wyq, WyqListActivity.class);
		click(wl, R.id.tv_scan);
		WyqAddActivity add = start(WyqAddActivity.class, waitForStarted(wl));
		// Submitting with no text is refused with the error toast before any photo is needed.
		click(add, R.id.btn_sub);
		waitForToast(R.string.msg_wyq_error);
		((EditText) add.findViewById(R.id.et_content)).setText("新的分享");
		ShadowActivity sa = shadowOf(add);
		// 拍照，裁剪后放入第一格
		pick(add, R.id.img_pic1, 1);
		ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop(add);
		// Filling a slot makes the next slot visible.
		assertEquals(View.VISIBLE, add.findViewById(R.id.img_pic2).getVisibility());
		// 图库选图，裁剪后放入第二格
		pick(add, R.id.img_pic2, 0);
		ShadowActivity.IntentForResult gallery = sa.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		sa.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		crop(add);
		// 长按第二格，确认后删除该图
		add.findViewById(R.id.img_pic2).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With the second photo deleted, the third slot is INVISIBLE again and only one photo
		// remains, which the reloaded feed confirms below.
		assertEquals(View.INVISIBLE, add.findViewById(R.id.img_pic3).getVisibility());

		click(add, R.id.btn_sub);
		waitForToast(R.string.msg_addwyq_success);
		// A successful submit finishes the screen, and the new post comes first in the reloaded
		// feed.
		assertTrue(add.isFinishing());
		WyqListActivity again = start(WyqListActivity.class, new Intent());
		waitRows(again, 10);
		WyqBean post = (WyqBean) item(again, 0);
		assertEquals("新的分享", post.getContext());
		assertEquals(1, post.getPhoto().size());
	}

	@Test
	public void everyListEndsFailedMoreAndRefreshAndAsksAgain() {
		Object[][] lists = {{R.id.btn_zxta, ZxtaListActivity.class}, {R.id.btn_sqmy, ShmyListActivity.class},
				{R.id.btn_wyfy, WyfyListActivity.class}, {R.id.btn_bgjy, BgjyListActivity.class},
				{R.id.btn_xxzb, XxzbListActivity.class}, {R.id.btn_wyq, WyqListActivity.class}};
		for (Object[] l : lists) {
			Activity a = open((Integer) l[0], (Class<? extends Activity>) l[1]);
			waitRows(a, 10);
			// The footer check runs before the refresh check because failedRefreshEnds may leave
			// the list emptied.
			failedMoreIsAskedAgain(a.getWindow().getDecorView());
			failedRefreshEnds(a.getWindow().getDecorView());
		}
	}

	@Test
	public void failedCommentKeepsTheShownComments() {
		ZxtaActivity z = proposal();
		waitRows(z, 2);
		click(z, R.id.btn_fpl);
		// A send that fails while offline must leave the two comments already shown in place and
		// unchanged.
		whileServerDown(() -> send(z, "好提案"));
		assertEquals(2, rows(z));
		assertEquals("张三回复李四：谢谢支持。", rowText(z, 1));
	}

	@Test
	public void postWhosePhotoFailedIsCompletedBySubmittingAgain() {
		WyqListActivity wl = open(R.id.btn_wyq, WyqListActivity.class);
		click(wl, R.id.tv_scan);
		WyqAddActivity add = start(WyqAddActivity.class, waitForStarted(wl));
		((EditText) add.findViewById(R.id.et_content)).setText("两张图");
		for (int slot : new int[] {R.id.img_pic1, R.id.img_pic2}) {
			pick(add, slot, 0);
			shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/1")));
			crop(add);
		}
		// requests run one by one here: the post and its first photo go up, then the network drops
		List<Runnable> requests = new ArrayList<Runnable>();
		// Queuing the tasks instead of running them lets the test run each request by hand, in
		// order.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		click(add, R.id.btn_sub);
		for (int i = 0; i < 2; i++) {
			requests.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The third request, the second photo, runs with the server unreachable and must end with
		// the connection-error toast.
		whileServerDown(() -> requests.remove(0).run());
		// Passing null restores the normal executor before the retry.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Submitting again completes the same post rather than adding a second one. The newest
		// post has both photos, and the post after it is a different one.
		click(add, R.id.btn_sub);
		waitForToast(R.string.msg_addwyq_success);
		WyqListActivity again = start(WyqListActivity.class, new Intent());
		waitRows(again, 10);
		assertEquals("两张图", ((WyqBean) item(again, 0)).getContext());
		assertEquals(2, ((WyqBean) item(again, 0)).getPhoto().size());
		assertNotEquals("两张图", ((WyqBean) item(again, 1)).getContext());
	}

	@Test
	public void rowRecycledWhilePhotoLoadsForRowWithoutPhotoShowsNone() {
		Object[][] lists = {{R.id.btn_wyfy, WyfyListActivity.class}, {R.id.btn_bgjy, BgjyListActivity.class}};
		for (Object[] l : lists) {
			Activity a = open((Integer) l[0], (Class<? extends Activity>) l[1]);
			waitRows(a, 10);
			// When the loop ends, photo and none hold the last index on the first page that shows
			// a photo and the last that shows none.
			int photo = -1, none = -1;
			for (int i = 0; i < rows(a); i++) {
				if (items(a).getView(i, null, list(a)).findViewById(R.id.iv_photo).getVisibility() == View.VISIBLE) {
					photo = i;
				} else {
					none = i;
				}
			}
			// A view built for a photo row is reused for a row with no photo while the photo's
			// load may still be running.
			View row = items(a).getView(photo, null, list(a));
			items(a).getView(none, row, list(a));
			// the same photo loaded again, on the tasks' serial executor after the first load
			ImageView again = (ImageView) items(a).getView(photo, null, list(a)).findViewById(R.id.iv_photo);
			Object shown = again.getDrawable();
			// Once the second load changes the drawable, the first load has finished as well. The
			// recycled row's state is then final.
			waitFor(() -> again.getDrawable() != shown);
			// The late photo must not make the image visible again on the row that has none.
			assertEquals(View.GONE, row.findViewById(R.id.iv_photo).getVisibility());
		}
	}

	/**
	 * Signs in, opens the govern tab, clicks the button and asserts that the started activity is
	 * cls before starting it from that intent.
	 */
	private <T extends Activity> T open(int button, Class<T> cls) {
		GovernTabActivity tab = openTab(signIn("张三", "123456"), GovernTabActivity.class);
		click(tab, button);
		Intent next = waitForStarted(tab);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** Proposal p1 opened from the list, with the parameters the start screen stores. */
	private ZxtaActivity proposal() {
		// Only the intent InitActivity starts is awaited; the screen it names is not started.
		waitForStarted(Robolectric.buildActivity(InitActivity.class).setup().get());
		ZxtaListActivity zl = open(R.id.btn_zxta, ZxtaListActivity.class);
		waitRows(zl, 10);
		tap(zl, 1);
		return start(ZxtaActivity.class, waitForStarted(zl));
	}

	/**
	 * which is the dialog item: 1 starts the camera and 0 starts the gallery picker, as the
	 * started actions checked above show.
	 */
	private static void pick(Activity add, int slot, int which) {
		add.findViewById(slot).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The crop request must carry the picked image's URI. It is answered with a 350 by 350 bitmap
	 * under the data extra.
	 */
	private static void crop(Activity add) {
		ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertNotNull(crop.intent.getData());
		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888));
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As a user's pick: only the spinner's own layout pass tells the screen (not also Robolectric's shadow). */
	private static void chooseYear(Activity a, int position) {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			((Spinner) a.findViewById(R.id.year)).setSelection(position);
		} finally {
			// Clearing the property in finally means later spinner calls in the run fall back to
			// Robolectric's default even if setSelection throws.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	private static void send(Activity a, String comment) {
		((EditText) a.findViewById(R.id.et_pl)).setText(comment);
		click(a, R.id.btn_pl);
	}

	private static String lastYear() {
		// The expected default year follows the device clock, so this assertion stays valid from
		// one year to the next.
		return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.itemList);
	}

	private static ListAdapter items(Activity a) {
		// Counts and items come from the adapter inside the HeaderViewListAdapter, so header and
		// footer rows are never counted.
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity a) {
		return items(a).getCount();
	}

	private static Object item(Activity a, int i) {
		return items(a).getItem(i);
	}

	private static void waitRows(Activity a, int n) {
		waitFor(() -> rows(a) == n);
	}

	private static void tap(Activity a, int position) {
		// Idling runs the work the click posted to the main looper before the test looks at its
		// effects.
		list(a).performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String rowText(Activity a, int i) {
		// Each comment row's view is itself a TextView, built fresh here with no recycled view.
		return ((TextView) items(a).getView(i, null, list(a))).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
