/*
 * Exercises the address-book tab and its phone search against the stub server's directory after
 * signing in. The tree list starts with the root and one top group. Tapping near a row's right
 * edge opens or closes a group in place, inserting its children beneath it in server order, and
 * the left back button reloads the tree. Tapping a member's name opens the profile read-only, the
 * phone icon asks before dialling, and search shows results twenty at a time. The helpers read row
 * labels through the adapter's getView, so assertions see what the list would draw whether or not
 * a row is on screen.
 */
package com.alretia.cppcc.activity.maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.personalcenter.MyInfoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressBookTest extends AppTestBase {

	@Test
	public void groupsOpenAndCloseInServerOrderAndLeftButtonReloads() {
		MaillistTabActivity tab = openTree();
		// Opening the top group inserts its four children right after it, below the root and the
		// group itself.
		tapRow(tab, "市政协");
		assertEquals(Arrays.asList("通讯录", "市政协", "办公室", "委员", "提案委员会", "学习文史委员会"), names(tab));
		tapRow(tab, "委员");
		tapRow(tab, "经济界");
		// Indexes 3 to 11 span the members group: its opened subgroup, six members, then the next
		// subgroup, still closed.
		assertEquals(Arrays.asList("委员", "经济界", "李四", "赵敏", "郑洁", "蒋欣", "秦川", "施琳", "教育界"),
				names(tab).subList(3, 12));
		// Members are indented deeper than their subgroup, which shows in the icon's left padding.
		assertTrue(row(tab, "李四").findViewById(R.id.icon).getPaddingLeft()
				> row(tab, "经济界").findViewById(R.id.icon).getPaddingLeft());
		// Closing the members group hides its whole subtree, including the subgroup still open
		// inside it, so the list returns to the six rows seen after the first tap.
		tapRow(tab, "委员");
		assertEquals(Arrays.asList("通讯录", "市政协", "办公室", "委员", "提案委员会", "学习文史委员会"), names(tab));
		click(tab, R.id.ll_back);
		// The reload is asynchronous, so the test polls until the tree is back to the root and the
		// top group alone.
		waitFor(() -> names(tab).equals(Arrays.asList("通讯录", "市政协")));
	}

	@Test
	public void memberNameOpensProfileReadOnlyUnlessMemberDoesNotShare() {
		MaillistTabActivity tab = openTree();
		openGroups(tab, "市政协", "委员", "经济界", "教育界");
		tapName(tab, "李四");
		Intent profile = shadowOf(tab).getNextStartedActivity();
		assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("u002", profile.getStringExtra("id"));
		// The default true makes this check fail if the isedit extra is missing, not only if it is
		// true.
		assertFalse(profile.getBooleanExtra("isedit", true));
		// A member who does not share gets a toast and no profile screen.
		tapName(tab, "王五");
		assertEquals("此用户不分享个人信息，无法查看明细", latestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}

	@Test
	public void phoneAsksThenStartsTheCallIntent() {
		MaillistTabActivity tab = openTree();
		openGroups(tab, "市政协", "委员", "经济界");
		row(tab, "李四").findViewById(R.id.phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认拨打电话吗？", shadowOf(dialog).getMessage().toString());
		// Nothing is dialled until the dialog's positive button is pressed; the looper is then
		// idled so work posted by the click runs before the check.
		assertNull(shadowOf(tab).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The Intent uses ACTION_CALL, so the app dials directly, with the member's number as a
		// tel: URI.
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void searchFindsByNumberTwentyAPageAndByNameOpensProfile() {
		PhoneSearchAcitivity search = openSearch();
		search(search, "139");
		// Results come twenty to a page; after a failed load-more is retried, the second page adds
		// two, and the footer is then gone.
		waitFor(() -> count(search) == 20);
		failedMoreIsAskedAgain(search.getWindow().getDecorView());
		waitFor(() -> count(search) == 22);
		assertEquals(View.GONE, search.findViewById(R.id.list_footview).getVisibility());
		failedRefreshEnds(search.getWindow().getDecorView());
		search(search, "李四");
		waitFor(() -> count(search) == 1);
		ListView list = search.findViewById(R.id.list);
		// Position 1 is the first result, because the list's header view takes position 0.
		list.performItemClick(null, 1, 0);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("u002", profile.getStringExtra("id"));
		assertFalse(profile.getBooleanExtra("isedit", true));
	}

	@Test
	public void searchWithoutMatchShowsNoResultText() {
		PhoneSearchAcitivity search = openSearch();
		search(search, "无此人");
		waitFor(() -> search.findViewById(R.id.notext).getVisibility() == View.VISIBLE);
		// No match swaps the result list for the empty text, and the later match must swap them
		// back.
		assertEquals(View.GONE, search.findViewById(R.id.sreach_list).getVisibility());
		search(search, "13800000003");
		waitFor(() -> count(search) == 1);
		assertEquals(View.GONE, search.findViewById(R.id.notext).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.sreach_list).getVisibility());
	}

	private MaillistTabActivity openTree() {
		MaillistTabActivity tab = openTab(signIn("张三", "123456"), MaillistTabActivity.class);
		// The first tree load is asynchronous, so the adapter is polled for before any row is
		// read.
		waitFor(() -> ((ListView) tab.findViewById(R.id.itemList)).getAdapter() != null);
		assertEquals(Arrays.asList("通讯录", "市政协"), names(tab));
		return tab;
	}

	private PhoneSearchAcitivity openSearch() {
		MaillistTabActivity tab = openTree();
		click(tab, R.id.tv_scan);
		// The tab's search button starts PhoneSearchAcitivity, and the test launches it from the
		// captured Intent.
		return start(PhoneSearchAcitivity.class, waitForStarted(tab));
	}

	@Test
	public void failedReloadKeepsTheTree() {
		MaillistTabActivity tab = openTree();
		tapRow(tab, "市政协");
		// The reload runs while the server is down; the tree already built must survive, so the
		// members group still opens with its children.
		whileServerDown(() -> click(tab, R.id.ll_back));
		tapRow(tab, "委员");
		assertEquals(Arrays.asList("委员", "经济界"), names(tab).subList(3, 5));
	}

	private static void search(PhoneSearchAcitivity search, String keyword) {
		((EditText) search.findViewById(R.id.keyword)).setText(keyword);
		click(search, R.id.search);
	}

	private static int count(PhoneSearchAcitivity search) {
		ListView list = search.findViewById(R.id.list);
		// The search list carries header and footer views, so its adapter is a
		// HeaderViewListAdapter; counting the wrapped adapter gives result rows alone.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void openGroups(MaillistTabActivity tab, String... groups) {
		// Groups are tapped in the order given, so each must already be visible when reached, such
		// as a subgroup after its parent.
		for (String group : groups) {
			tapRow(tab, group);
		}
	}

	/** The names of the rows the tree shows, top to bottom. */
	private static List<String> names(MaillistTabActivity tab) {
		ListView list = tab.findViewById(R.id.itemList);
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes getView inflate a fresh row for each position, so labels
			// are read without depending on which rows are laid out.
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text)).getText().toString());
		}
		return names;
	}

	private static int position(MaillistTabActivity tab, String name) {
		int i = names(tab).indexOf(name);
		assertTrue(name + " not shown", i >= 0);
		return i;
	}

	private static View row(MaillistTabActivity tab, String name) {
		ListView list = tab.findViewById(R.id.itemList);
		return list.getAdapter().getView(position(tab, name), null, list);
	}

	/** Taps the row beside its name, as a user opens or closes a group. */
	private static void tapRow(MaillistTabActivity tab, String name) {
		ListView list = tab.findViewById(R.id.itemList);
		int i = position(tab, name);
		// Scrolling to the row and idling lays it out, so getChildAt can find it by its offset
		// from the first visible position.
		list.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		// The touch lands two pixels inside the right padding edge, away from the name text that
		// tapName clicks to open a profile.
		float x = row.getRight() - row.getPaddingRight() - 2;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling for a full second rather than once lets delayed work posted by the tap run before
		// the rows are read again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void tapName(MaillistTabActivity tab, String name) {
		// Clicking the name's own TextView is what opens a profile, as distinct from tapRow's
		// touch beside it.
		row(tab, name).findViewById(R.id.text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
