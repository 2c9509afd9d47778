package com.alretia.cppcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.cppcc.activity.login.LoginActivity;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.db.DbOpenHelper;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Starts the stand-in server with fresh seed data and points the JVM's proxy settings at it,
 * so the app's fixed addresses reach it; helpers to wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startServer() {
		// the app's singletons outlive one test's application in the same sandbox
		ReflectionHelpers.setStaticField(PreferenceUtils.class, "mPreferenceUtils", null);
		// These static instances are cleared before each test so none of them reaches a new
		// application.
		ReflectionHelpers.setStaticField(DataLogic.class, "instance", null);
		ReflectionHelpers.setStaticField(DbOpenHelper.class, "instance", null);
		// The server is reached through proxy properties rather than changed addresses.
		// whileServerDown relies on later requests reading these properties again.
		int port = StubServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Runs the main looper (and its delayed messages) until the condition holds, at most 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// The limit uses the wall clock because background tasks run on real threads that looper
		// time does not advance.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// This also runs messages posted with delays, 100 ms of looper time per pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// This gives background threads time to finish between looper passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last pass runs whatever the work that met the condition posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(int resId) {
		String text = RuntimeEnvironment.getApplication().getString(resId);
		waitFor(() -> text.equals(latestToast()));
	}

	/** Text of the latest toast, also of the app's own toast view (layout common_toast). */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast made without a custom view falls back to ShadowToast's recorded text.
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Waits for the next activity the given one starts and returns its intent. */
	protected static Intent waitForStarted(Activity activity) {
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so each started activity is
		// returned once.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Signs in through LoginActivity as a user would and returns the main tabs it opens. */
	protected static MainTabActivity signIn(String name, String password) {
		return signIn(name, password, false);
	}

	/** The same, with the remember-password box ticked first when remember is set. */
	protected static MainTabActivity signIn(String name, String password, boolean remember) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		if (remember) {
			// The box is ticked before the fields are filled and login is tapped, so its state
			// applies to this login.
			click(login, R.id.tv_remberpwd);
		}
		((EditText) login.findViewById(R.id.edt_name)).setText(name);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
		click(login, R.id.btn_login);
		Intent intent = waitForStarted(login);
		// The main tabs are built from the intent login sent, extras included.
		return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
	}

	/** Starts the screen of one of the main tabs from the intent its tab holds. */
	protected static <T extends Activity> T openTab(MainTabActivity main, Class<T> cls) {
		// Each tab is looked up by its activity's class name, which is used as the tab tag.
		TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(cls.getName());
		return start(cls, shadowOf(spec).getContentAsIntent());
	}

	/** Drags a pull-down list (R.id.sreach_list) well past its refresh header and lets go. */
	protected static void pull(View pullDownList) {
		long t = SystemClock.uptimeMillis();
		// Press at y 10, move to 300 and then 600, and release there: a 590 px drag.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
				{MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
			pullDownList.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
	}

	/**
	 * On a list screen (root holds its pull-down list) with more to load: "more" failing with the
	 * server down ends the footer's spinner, and with the server back "more" brings the failed page.
	 */
	protected static void failedMoreIsAskedAgain(View root) {
		// The wrapped adapter counts data rows only, without header and footer views.
		ListAdapter rows = ((HeaderViewListAdapter) list(root).getAdapter()).getWrappedAdapter();
		int shown = rows.getCount();
		whileServerDown(() -> root.findViewById(R.id.list_footview).performClick());
		assertEquals(View.GONE, root.findViewById(R.id.footer_progress).getVisibility());
		root.findViewById(R.id.list_footview).performClick();
		// The count has to rise above its value before the failure, which shows the failed page
		// was requested again.
		waitFor(() -> rows.getCount() > shown);
	}

	/**
	 * A pull to refresh failing with the server down ends the header's spinner; the last shown row,
	 * tapped as the pull is let go, is no longer there to be tapped when the refresh emptied the list.
	 */
	protected static void failedRefreshEnds(View root) {
		ListView list = list(root);
		whileServerDown(() -> {
			pull(root.findViewById(R.id.sreach_list));
			// The row is taken before the refresh can empty the list. The y of getTop() + 1 lands
			// inside it.
			View row = list.getChildAt(list.getChildCount() - 1);
			long t = SystemClock.uptimeMillis();
			for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, row.getTop() + 1, 0));
			}
		});
		assertEquals(View.GONE, root.findViewById(R.id.head_progressBar).getVisibility());
	}

	/** The list inside the pull-down list (R.id.sreach_list) that root holds. */
	private static ListView list(View root) {
		return (ListView) ((ViewGroup) root.findViewById(R.id.sreach_list)).getChildAt(0);
	}

	/**
	 * Runs the step with the server out of reach (the proxy port set to one where nothing listens)
	 * until the app says it can't connect.
	 */
	protected static void whileServerDown(Runnable step) {
		String port = System.getProperty("http.proxyPort");
		// Nothing is expected to listen on port 1, so connections through the proxy are refused.
		System.setProperty("http.proxyPort", "1");
		// Counting toasts, not comparing text, keeps an identical earlier toast from ending the
		// wait.
		int toasts = ShadowToast.shownToastCount();
		step.run();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_connect_error), latestToast());
		// The port is restored only after the error toast, so every request the step made met the
		// dead port.
		System.setProperty("http.proxyPort", port);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs what the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
