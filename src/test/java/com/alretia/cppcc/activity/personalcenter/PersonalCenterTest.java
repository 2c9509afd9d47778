/*
 * Covers the personal-centre tab and the screens it opens. These include the avatar, name and job
 * header, the profile editor and avatar upload, password change and its effect on sign-in, the
 * study article and video pages, cache clearing and sign-out. Each test signs in, opens the tab
 * and launches sub-screens from the Intents the tab starts. It then checks the result through
 * toasts, stored preferences, or by reopening the screen. The cache tests first empty Const.CACHE
 * and write files of exact sizes, so the size shown is predictable.
 */
package com.alretia.cppcc.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.AppTestBase;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.LoginActivity;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.activity.maintabs.PersonalCenterTabActivity;
import com.alretia.cppcc.base.BaseFragment;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.util.PreferenceUtils;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalCenterTest extends AppTestBase {

	@Test
	public void tabShowsAvatarNameAndJob() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		ImageView photo = (ImageView) tab.findViewById(R.id.iv_myphoto);
		// The avatar appears after the first layout, so the test polls until the drawable is a
		// BitmapDrawable.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals("张三", text(tab, R.id.tv_username));
		assertEquals("职务：秘书长", text(tab, R.id.tv_job));
	}

	@Test
	public void profileEditsSexShareAndFieldsAndKeepsThem() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		MyInfoActivity info = openProfile(tab);
		assertEquals("330100197001010011", text(info, R.id.et_identityno));
		// switch2 is the icon for a member who shares; shareIcon compares the resource the left
		// compound drawable came from.
		assertEquals(R.drawable.switch2, shareIcon(info));
		// One button both enters edit mode and saves, and in edit mode its label reads save.
		click(info, R.id.tv_update);
		assertEquals("保存", text(info, R.id.tv_update));
		((EditText) info.findViewById(R.id.et_job)).setText("副主席");
		click(info, R.id.ll_woman);
		click(info, R.id.tv_isshare);
		click(info, R.id.tv_update);
		waitForToast(R.string.msg_myinfo_success);

		// Reopening loads the profile again, so the values checked come from a fresh load and not
		// from the edited screen.
		MyInfoActivity again = openProfile(tab);
		assertEquals("副主席", text(again, R.id.et_job));
		// Only the chosen sex stays visible when the profile is shown again.
		assertEquals(View.GONE, again.findViewById(R.id.ll_man).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.ll_woman).getVisibility());
		assertEquals(R.drawable.switch1, shareIcon(again));
	}

	@Test
	public void saveWithoutTouchingShareKeepsSharing() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		MyInfoActivity info = openProfile(tab);
		click(info, R.id.tv_update);
		((EditText) info.findViewById(R.id.et_qq_no)).setText("20002");
		click(info, R.id.tv_update);
		waitForToast(R.string.msg_myinfo_success);

		MyInfoActivity again = openProfile(tab);
		assertEquals("20002", text(again, R.id.et_qq_no));
		// Saving other fields must not change the share flag.
		assertEquals(R.drawable.switch2, shareIcon(again));
	}

	@Test
	public void avatarIsPickedCroppedAndUploaded() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		MyInfoActivity info = openProfile(tab);
		click(info, R.id.iv_myphoto);
		// Item 0 of the photo dialog picks from the gallery, and the Uri that comes back is handed
		// on to the crop action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		// receiveResult delivers the result to the activity as if the picker had returned that
		// image.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the data extra; after the upload toast, the same instance
		// must be on screen.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitForToast(R.string.msg_tx_success);
		assertSame(cropped, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_myphoto)).getDrawable()).getBitmap());
	}

	@Test
	public void passwordChangeTakesEffectAtNextSignIn() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		PwdChangeActivity pwd = openPwdChange(tab);
		typePasswords(pwd, "123456", "654321", "654321");
		waitForToast(R.string.msg_changepwd_success);
		assertTrue(pwd.isFinishing());
		// Without remember, the changed password is not stored locally.
		assertEquals("", PreferenceUtils.getInstance(pwd).getSHARED_KEY_USER_PASSWORD());
		signIn("张三", "654321");
	}

	@Test
	public void rememberedSignInUsesTheChangedPassword() {
		PwdChangeActivity pwd = openPwdChange(openTab(signIn("张三", "123456", true), PersonalCenterTabActivity.class));
		typePasswords(pwd, "123456", "654321", "654321");
		waitForToast(R.string.msg_changepwd_success);
		// With remember on, the stored password is replaced, so the automatic sign-in keeps
		// working after the change.
		assertEquals("654321", PreferenceUtils.getInstance(pwd).getSHARED_KEY_USER_PASSWORD());
		// Started with no Intent, the login screen signs in from the stored credentials and goes
		// straight to the main tabs.
		LoginActivity again = start(LoginActivity.class, null);
		assertEquals(MainTabActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
	}

	@Test
	public void passwordEmptyMismatchAndWrongOldAreRefused() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		PwdChangeActivity pwd = openPwdChange(tab);
		// Empty and mismatched entries are refused as errors on the fields themselves; a wrong old
		// password gives a toast instead, and the screen stays open.
		typePasswords(pwd, "", "654321", "654321");
		assertEquals(pwd.getString(R.string.msg_changepwd_empty_oldpwd), error(pwd, R.id.et_oldpwd));
		typePasswords(pwd, "123456", "654321", "");
		assertEquals(pwd.getString(R.string.msg_changepwd_empty_suerpwd), error(pwd, R.id.et_surepwd));
		typePasswords(pwd, "123456", "654321", "654320");
		assertEquals(pwd.getString(R.string.msg_changepwd_error_suerpwd), error(pwd, R.id.et_surepwd));
		typePasswords(pwd, "111111", "654321", "654321");
		waitForToast(R.string.msg_changepwd_oldpwd_error);
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void studyPagesArticlesAndOpensOne() {
		StudyActivity study = openStudy();
		ListView list = list(study.articleFragment);
		// The count is taken on the list's own adapter, so any header and footer views are
		// included in it.
		waitFor(() -> list.getAdapter().getCount() == 12);
		study.articleFragment.getView().findViewById(R.id.list_footview).performClick();
		waitFor(() -> list.getAdapter().getCount() == 14);
		// Position 1 is the first article, after the header.
		list.performItemClick(null, 1, 0);
		ArticleActivity article = start(ArticleActivity.class, waitForStarted(study));
		assertEquals("学习全会精神", text(article, R.id.tv_titlename));
		assertEquals("深入学习全会精神，提高履职能力。", text(article, R.id.tv_context));
	}

	@Test
	public void studyVideoOpensAndPlaysInAPlayer() {
		StudyActivity study = openStudy();
		click(study, R.id.menu_xw_text);
		ListView list = list(study.videoFragment);
		waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(null, 1, 0);
		VideoActivity video = start(VideoActivity.class, waitForStarted(study));
		assertEquals("委员履职培训", text(video, R.id.tv_titlename));
		assertEquals("培训视频", text(video, R.id.tv_context));
		click(video, R.id.iv_photoa);
		Intent play = waitForStarted(video);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://203.0.113.10/upload/video/vd1.mp4", play.getDataString());
		// With checkActivities on, the second play Intent no longer resolves, so the video screen
		// must show the no-app toast.
		shadowOf(video.getApplication()).checkActivities(true); // no player installed
		click(video, R.id.iv_photoa);
		assertEquals("没有可以打开此文件的应用", latestToast());
	}

	@Test
	public void clearCacheShowsSizeAndEmptiesTheFolder() throws Exception {
		File cache = new File(Const.CACHE);
		cache.mkdirs();
		for (File old : cache.listFiles())
			old.delete();
		RandomAccessFile file = new RandomAccessFile(new File(cache, "big.jpg"), "rw");
		// 1572864 bytes is 1.5 × 1048576, shown as 1.5MB; setLength gives the file that size
		// without writing any data.
		file.setLength(1572864);
		file.close();
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		assertEquals("1.5MB", text(tab, R.id.tv_cache));
		click(tab, R.id.ll_emptycache);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !new File(cache, "big.jpg").exists());
		// After emptying, the label is recomputed and keeps one decimal, so it reads 0.0MB.
		assertEquals("0.0MB", text(tab, R.id.tv_cache));
	}

	@Test
	public void signOutForgetsRememberedSignInAndOpensLogin() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456", true), PersonalCenterTabActivity.class);
		click(tab, R.id.tv_exit);
		assertEquals(tab.getString(R.string.msg_exit_success), latestToast());
		assertTrue(tab.isFinishing());
		// Sign-out clears the remembered password, so a new login screen leaves the password field
		// empty and starts nothing.
		assertEquals("", PreferenceUtils.getInstance(tab).getSHARED_KEY_USER_PASSWORD());
		LoginActivity again = start(LoginActivity.class, waitForStarted(tab));
		assertEquals("", text(again, R.id.edt_pwd));
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void cacheSizeCountsFilesInSubfolders() throws Exception {
		File cache = new File(Const.CACHE);
		cache.mkdirs();
		for (File old : cache.listFiles())
			old.delete();
		File sub = new File(cache, "sub");
		sub.mkdirs();
		// 1048576 bytes in a subfolder plus 524288 at the top sum to 1572864, again 1.5MB, so
		// nested files must be counted, and the subfolder must be removed too.
		for (Object[] f : new Object[][] {{sub, 1048576}, {cache, 524288}}) {
			RandomAccessFile file = new RandomAccessFile(new File((File) f[0], "part.jpg"), "rw");
			file.setLength((Integer) f[1]);
			file.close();
		}
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		assertEquals("1.5MB", text(tab, R.id.tv_cache));
		click(tab, R.id.ll_emptycache);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !sub.exists());
		assertEquals("0.0MB", text(tab, R.id.tv_cache));
	}

	private static MyInfoActivity openProfile(PersonalCenterTabActivity tab) {
		click(tab, R.id.ll_myinfo);
		MyInfoActivity info = start(MyInfoActivity.class, waitForStarted(tab));
		// The phone number showing marks the end of the profile load.
		waitFor(() -> "13800000001".equals(text(info, R.id.et_cellphone)));
		return info;
	}

	private static PwdChangeActivity openPwdChange(PersonalCenterTabActivity tab) {
		click(tab, R.id.ll_editpwd);
		return start(PwdChangeActivity.class, waitForStarted(tab));
	}

	@Test
	public void studyPagesEndFailedMoreAndRefreshAndAskAgain() {
		StudyActivity study = openStudy();
		for (BaseFragment page : new BaseFragment[] {study.articleFragment, study.videoFragment}) {
			// Each page fragment loads on its own, so both are awaited before the failure checks.
			waitFor(() -> list(page).getAdapter().getCount() == 12);
			failedMoreIsAskedAgain(page.getView());
			failedRefreshEnds(page.getView());
		}
	}

	private StudyActivity openStudy() {
		PersonalCenterTabActivity tab = openTab(signIn("张三", "123456"), PersonalCenterTabActivity.class);
		click(tab, R.id.ll_study);
		return start(StudyActivity.class, waitForStarted(tab));
	}

	private static void typePasswords(PwdChangeActivity pwd, String old, String nw, String sure) {
		((EditText) pwd.findViewById(R.id.et_oldpwd)).setText(old);
		((EditText) pwd.findViewById(R.id.et_newpwd)).setText(nw);
		((EditText) pwd.findViewById(R.id.et_surepwd)).setText(sure);
		click(pwd, R.id.btn_input);
	}

	private static ListView list(BaseFragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.itemList);
	}

	private static int shareIcon(Activity activity) {
		Drawable left = ((TextView) activity.findViewById(R.id.tv_isshare)).getCompoundDrawables()[0];
		// Robolectric's drawable shadow records the resource the drawable was created from, which
		// tells switch1 from switch2.
		return shadowOf(left).getCreatedFromResId();
	}

	private static String error(Activity activity, int id) {
		// String.valueOf turns a missing error into the text null rather than throwing, so a field
		// without an error fails the comparison plainly.
		return String.valueOf(((EditText) activity.findViewById(id)).getError());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
