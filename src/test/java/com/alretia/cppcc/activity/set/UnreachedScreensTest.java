/*
 * Robolectric tests that drive the settings, about, letter, personal-info, image, speech, report
 * and news-list screens through their views. They check the stored preferences, started intents,
 * loaded web pages, popups, dialogs and toasts. Each test starts its own activity with the
 * base-class helpers, and then reads the results back through Robolectric shadows or reflection.
 * The protocol popup tests also need scan(), which delivers a broadcast to the application and
 * idles the main looper so the popup's receiver has run before any assert.
 */
package com.alretia.cppcc.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.govern.BgjyActivity;
import com.alretia.cppcc.activity.govern.DragImageView;
import com.alretia.cppcc.activity.govern.ImageDisplayPage;
import com.alretia.cppcc.activity.govern.WyfyActivity;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.activity.maintabs.NewsListActivity;
import com.alretia.cppcc.activity.me.MyInfoActivity;
import com.alretia.cppcc.activity.me.MyNoticActivity;
import com.alretia.cppcc.activity.work.NewsActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.BgjyBean;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.entity.WyfyBean;
import com.alretia.cppcc.popupwindow.InputProtocolNumPopupWindow;
import com.alretia.cppcc.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class UnreachedScreensTest extends AppTestBase {

	@Test
	public void settingsHeaderSwitchesAndHelp() {
		SetListActivity set = start(SetListActivity.class, null);
		assertEquals("设置", text(set, R.id.header_stv_title));
		// A fresh start has no signed-in user (see the exit-account test), and with nobody signed
		// in the user row is expected hidden.
		assertEquals(View.GONE, set.findViewById(R.id.setlist_htv_user_show).getVisibility());
		((Switch) set.findViewById(R.id.setlist_sw_voice)).setChecked(true);
		((Switch) set.findViewById(R.id.setlist_sw_vibration)).setChecked(true);
		// The switches write straight into these preferences, so reading them right after
		// setChecked checks that write. Setting true and then false means no default value can
		// pass both asserts.
		PreferenceUtils prefs = PreferenceUtils.getInstance(set);
		assertTrue(prefs.getSettingMsgSound());
		assertTrue(prefs.getSettingMsgVibrate());
		((Switch) set.findViewById(R.id.setlist_sw_voice)).setChecked(false);
		((Switch) set.findViewById(R.id.setlist_sw_vibration)).setChecked(false);
		assertFalse(prefs.getSettingMsgSound());
		assertFalse(prefs.getSettingMsgVibrate());
		// The help row is expected to open the about tabs. The right header button then goes to
		// the main tabs and also finishes the settings screen.
		click(set, R.id.setlist_rl_user_help);
		assertEquals(AboutTabsActivity.class.getName(), waitForStarted(set).getComponent().getClassName());
		click(set, R.id.header_ib_right_imagebutton);
		assertEquals(MainTabActivity.class.getName(), waitForStarted(set).getComponent().getClassName());
		assertTrue(set.isFinishing());
	}

	@Test
	public void loginRowOpensProtocolPopupWhoseSubmitNeedsANumber() {
		SetListActivity set = start(SetListActivity.class, null);
		click(set, R.id.setlist_rl_user_login);
		// The popup is read by field name through reflection, because the test has no other handle
		// to it.
		PopupWindow popup = ReflectionHelpers.getField(set, "mInputProtocolNumPopupWindow");
		assertTrue(popup.isShowing());
		View root = popup.getContentView();
		Button submit = (Button) root.findViewById(R.id.input_protocol_num_btn_submit);
		EditText number = (EditText) root.findViewById(R.id.input_protocol_num_et_protocol);
		// Submit stays disabled until a number is typed, and clearing the number disables it
		// again.
		assertFalse(submit.isEnabled());
		number.setText("12345678");
		assertTrue(submit.isEnabled());
		// The notice echoes the digits in groups of four, each followed by two spaces: "12345678"
		// gives "1234", "5678" and a trailing gap.
		assertEquals("1234  5678  ", ((TextView) root.findViewById(R.id.input_protocol_num_htv_notice)).getText().toString());
		number.setText("");
		assertFalse(submit.isEnabled());

		// The first-letters label opens a list dialog with one row per protocol_first_letters
		// entry. Picking row 1 is expected to close the dialog and copy entry 1 into the label.
		root.findViewById(R.id.input_protocol_num_htv_first_letters).performClick();
		Dialog letters = ShadowDialog.getLatestDialog();
		ListView list = (ListView) letters.findViewById(R.id.dialog_simplelist_list);
		assertEquals(set.getResources().getStringArray(R.array.protocol_first_letters).length, list.getAdapter().getCount());
		// The view is null, and both the position and the id are 1.
		list.performItemClick(null, 1, 1);
		assertFalse(letters.isShowing());
		assertEquals(set.getResources().getStringArray(R.array.protocol_first_letters)[1],
				((TextView) root.findViewById(R.id.input_protocol_num_htv_first_letters)).getText().toString());
		root.findViewById(R.id.input_protocol_num_btn_cancel).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void scannedPrefixIsSubmittedAndAClosedPopupIgnoresScans() {
		SetListActivity set = start(SetListActivity.class, null);
		click(set, R.id.setlist_rl_user_login);
		InputProtocolNumPopupWindow popup = ReflectionHelpers.getField(set, "mInputProtocolNumPopupWindow");
		View root = popup.getContentView();
		// A scanned code is split so that its letter prefix goes to the label. Submit then keeps
		// the whole code, prefix plus digits, in mProtocol.
		scan("NB12345678");
		assertEquals("NB", ((TextView) root.findViewById(R.id.input_protocol_num_htv_first_letters)).getText().toString());
		root.findViewById(R.id.input_protocol_num_btn_submit).performClick();
		assertEquals("NB12345678", popup.mProtocol);
		// Once the popup is cancelled, a second scan must leave no new toast: the latest toast is
		// still the one carrying the first submitted code.
		root.findViewById(R.id.input_protocol_num_btn_cancel).performClick();
		scan("NA87654321");
		assertEquals("NB12345678", latestToast());
	}

	@Test
	public void exitAccountWithNobodyLoggedInSaysSo() {
		SetListActivity set = start(SetListActivity.class, null);
		click(set, R.id.setlist_htv_exit_account);
		// With nobody signed in, only a toast appears and no confirmation dialog is opened.
		assertEquals(set.getString(R.string.msg_cannot_exit), latestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aboutTabsLoadTheirPagesAndRetitleTheHeader() {
		AboutTabsActivity about = start(AboutTabsActivity.class, null);
		// Each tab's activity is started alone from the content intent of its TabHost spec.
		// Starting it still retitles the header that the about activity owns.
		TabHost host = about.getTabHost();
		ProtocolActivity protocol = start(ProtocolActivity.class, tabIntent(host, "protocol"));
		assertEquals("用户协议", text(about, R.id.header_stv_title));
		assertEquals("http://zhidao.baidu.com/", loaded(protocol));
		HelpActivity help = start(HelpActivity.class, tabIntent(host, "help"));
		assertEquals("使用帮助", text(about, R.id.header_stv_title));
		assertEquals("http://192.168.0.12:8080/SSMTmplet/phone/setuserhelp.jsp", loaded(help));
	}

	@Test
	public void myNoticShowsHeaderAndLoadsItsPage() {
		MyNoticActivity notic = start(MyNoticActivity.class, null);
		// The shared web layout shows its header container here, and the right header button
		// finishes the page.
		assertEquals(View.VISIBLE, notic.findViewById(R.id.baseweb_linear_header_container).getVisibility());
		assertEquals("我的信件", text(notic, R.id.header_stv_title));
		assertEquals("http://server.example:8080/SSMTmplet/phone/shezhitongzhi.jsp?protid=", loaded(notic));
		click(notic, R.id.header_ib_right_imagebutton);
		assertTrue(notic.isFinishing());
	}

	@Test
	public void myInfoWebShowsHeaderAndLoadsItsPage() {
		MyInfoActivity info = start(MyInfoActivity.class, null);
		assertEquals(View.VISIBLE, info.findViewById(R.id.baseweb_linear_header_container).getVisibility());
		assertEquals("个人信息", text(info, R.id.header_stv_title));
		assertEquals("http://server.example:8080/SSMTmplet/phone/shezhiwo.jsp?protid=", loaded(info));
		click(info, R.id.header_ib_right_imagebutton);
		assertTrue(info.isFinishing());
	}

	@Test
	public void imageDisplayShowsTheCachedImageAndDragsIt() throws Exception {
		// The test writes a 40×30 PNG into the cache under the last path segment of the url extra.
		// The page is then expected to show that cached bitmap, which the width check of 40
		// confirms.
		new File(Const.CACHE).mkdirs();
		try (FileOutputStream out = new FileOutputStream(Const.CACHE + "photo1.png")) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayPage.class)
				.putExtra("url", "http://203.0.113.10/upload/photo1.png");
		ImageDisplayPage page = start(ImageDisplayPage.class, intent);
		// The drag view is the first child of the content root, because the page sets it as its
		// content view.
		DragImageView image = (DragImageView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// A press at (10,10) that moves to (30,50) is a drag of (20,40). The asserted translation
		// equals that delta, so the image starts untranslated.
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 50, 0));
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void speechDetailShowsTheGivenSpeech() {
		WyfyBean bean = new WyfyBean();
		bean.setTitle("关于城市更新的发言");
		bean.setName("张三");
		bean.setOptimestr("2024-05-06");
		bean.setContext("发言正文");
		Bundle extras = new Bundle();
		// The bean travels as a Serializable under its class name. The screen adds the speaker and
		// time labels in front of the values.
		extras.putSerializable("WyfyBean", bean);
		WyfyActivity wyfy = start(WyfyActivity.class, new Intent().putExtras(extras));
		assertEquals("委员发言详情", text(wyfy, R.id.tv_title));
		assertEquals("关于城市更新的发言", text(wyfy, R.id.tv_titlename));
		assertEquals("发言人：张三", text(wyfy, R.id.tv_fyr));
		assertEquals("时间：2024-05-06", text(wyfy, R.id.tv_sj));
		assertEquals("发言正文", text(wyfy, R.id.tv_context));
		click(wyfy, R.id.ll_back);
		assertTrue(wyfy.isFinishing());
	}

	@Test
	public void reportDetailShowsTheGivenReport() {
		// No proposer name is set, so the proposer line is expected to hold only its label.
		BgjyBean bean = new BgjyBean();
		bean.setTitle("交通治理建议");
		bean.setOptimestr("2024-06-01");
		bean.setContext("建议正文");
		Bundle extras = new Bundle();
		extras.putSerializable("BgjyBean", bean);
		BgjyActivity bgjy = start(BgjyActivity.class, new Intent().putExtras(extras));
		assertEquals("报告建议详情", text(bgjy, R.id.tv_title));
		assertEquals("交通治理建议", text(bgjy, R.id.tv_titlename));
		assertEquals("建议人：", text(bgjy, R.id.tv_fyr));
		assertEquals("时间：2024-06-01", text(bgjy, R.id.tv_sj));
		assertEquals("建议正文", text(bgjy, R.id.tv_context));
	}

	@Test
	public void newsListPagesAndOpensNews() {
		NewsListActivity news = start(NewsListActivity.class, null);
		ListView list = (ListView) news.findViewById(R.id.itemList);
		// The adapter count includes one header row and one footer row, so 1 + 10 + 1 means the
		// first page holds ten news items. A footer click appends four more. Position 1 is the
		// first item after the header.
		waitFor(() -> list.getAdapter().getCount() == 1 + 10 + 1);
		click(news, R.id.list_footview);
		waitFor(() -> list.getAdapter().getCount() == 1 + 14 + 1);
		list.performItemClick(null, 1, 0);
		Intent intent = waitForStarted(news);
		assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("市政协召开专题协商会", ((News) intent.getParcelableExtra("News")).getTitle());
	}

	@Test
	public void newsListEndsFailedMoreAndRefreshAndAsksAgain() {
		NewsListActivity news = start(NewsListActivity.class, null);
		waitFor(() -> ((ListView) news.findViewById(R.id.itemList)).getAdapter().getCount() == 1 + 10 + 1);
		// The shared helpers take the decor view so they can find the list and its footer and
		// refresh controls inside it.
		failedMoreIsAskedAgain(news.getWindow().getDecorView());
		failedRefreshEnds(news.getWindow().getDecorView());
	}

	private static void scan(String code) {
		// Sending the broadcast only queues it. Idling the main looper delivers it to any
		// registered receiver before scan returns.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(InputProtocolNumPopupWindow.ACTION).putExtra("result", code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String loaded(Activity activity) {
		// This gives the last URL that was asked of the shared baseweb_webview, read from its
		// shadow.
		return shadowOf((WebView) activity.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
	}

	private static Intent tabIntent(TabHost host, String tag) {
		// This gives the intent that the tab spec with the given tag would launch, so the tab's
		// activity can be started on its own.
		return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
	}
}
