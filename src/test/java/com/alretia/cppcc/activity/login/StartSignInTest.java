/*
 * Drives the start-up and sign-in screens under Robolectric against the stub server. The init
 * screen is expected to store system parameters and hand over to login, even when the server is
 * down. The login screen is expected to check its fields, refuse bad credentials, remember a
 * sign-in and open the four-tab main screen. Each test builds its activity fresh and fills the two
 * text fields through the private type helper. It then checks the started Intent, the latest toast
 * or the saved preferences.
 */
package com.alretia.cppcc.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.maintabs.GovernTabActivity;
import com.alretia.cppcc.activity.maintabs.MaillistTabActivity;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.activity.maintabs.WorkTabActivity;
import com.alretia.cppcc.activity.maintabs.PersonalCenterTabActivity;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.util.PreferenceUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class StartSignInTest extends AppTestBase {

	@Test
	public void startStoresSystemParamsThenOpensLogin() {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		// The init screen moves on by itself, and waitForStarted hands back the Intent it started,
		// whose target must be the login screen.
		Intent next = waitForStarted(init);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(init.isFinishing());
		// Start-up must have written the meeting-type parameters through SystemParamDao, so code
		// 002 under meettype resolves to the attend label that list screens show later.
		assertEquals("出席", new SystemParamDao(init).getName("meettype", "002"));
	}

	@Test
	public void startWithServerDownSaysSoAndStillOpensLogin() {
		// With the stub server stopped, start-up must still reach login and show the
		// connection-error text as a toast.
		StubServer.stop();
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = waitForStarted(init);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(init.getString(R.string.msg_connect_error), latestToast());
	}

	@Test
	public void signInOpensFourTabsAndSavesUser() {
		MainTabActivity main = signIn("张三", "123456");
		PreferenceUtils prefs = PreferenceUtils.getInstance(main);
		assertEquals("u001", prefs.getSHARED_KEY_USER_ID());
		assertEquals("2", prefs.getSHARED_KEY_USER_ORGID());
		// A sign-in without the remember option leaves the stored password empty, and an empty
		// password is what keeps the next login screen from signing in by itself.
		assertEquals("", prefs.getSHARED_KEY_USER_PASSWORD());
		for (Class<? extends Activity> tab : Arrays.asList(WorkTabActivity.class, GovernTabActivity.class,
				MaillistTabActivity.class, PersonalCenterTabActivity.class)) {
			// Each tab spec is looked up by a tag equal to the activity's class name, and its
			// content Intent must launch that same class.
			TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(tab.getName());
			assertEquals(tab.getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void wrongPasswordAndUnknownAccountAreRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A wrong password and an unknown account give different toasts, and after both the login
		// screen has started nothing.
		type(login, "张三", "654321");
		waitForToast(R.string.msg_login_error_password);
		type(login, "nobody", "123456");
		waitForToast(R.string.msg_login_no_account);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldIsRefusedBeforeAnyRequest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "", "123456");
		EditText name = (EditText) login.findViewById(R.id.edt_name);
		// Empty fields are refused through the field's own error text rather than a toast;
		// latestToast staying null shows that neither attempt raised one.
		assertEquals(login.getString(R.string.msg_login_empty_account), name.getError().toString());
		type(login, "张三", "");
		EditText pwd = (EditText) login.findViewById(R.id.edt_pwd);
		assertEquals(login.getString(R.string.msg_login_empty_pwd), pwd.getError().toString());
		assertNull(latestToast());
	}

	@Test
	public void rememberedSignInSignsInByItselfNextTime() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Ticking remember before signing in makes the next LoginActivity sign in from the saved
		// credentials without typing, starting the main tab screen directly.
		click(login, R.id.tv_remberpwd);
		type(login, "张三", "123456");
		waitForStarted(login);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = waitForStarted(again);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void exitClosesTheScreen() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_exit);
		assertTrue(login.isFinishing());
	}

	/**
	 * Fills both fields, then taps login; an empty string leaves that field blank for the
	 * validation tests.
	 */
	private static void type(LoginActivity login, String name, String pwd) {
		((EditText) login.findViewById(R.id.edt_name)).setText(name);
		((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
		click(login, R.id.btn_login);
	}
}
