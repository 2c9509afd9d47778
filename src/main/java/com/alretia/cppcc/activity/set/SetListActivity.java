/*
 * Settings screen with a login row, a user display, and switches for push, sound and vibration.
 * The back key and the header button both launch MainTabActivity and then finish this screen.
 * Tapping the login row opens a popup whose submit runs login(), and a successful result replaces
 * the login row with the user display. The exit-account item asks for confirmation through a
 * dialog only when checkUserLogin reports a login, and confirming switches the view back to the
 * login row.
 */
package com.alretia.cppcc.activity.set;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.base.BasePopupWindow;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.popupwindow.InputProtocolNumPopupWindow;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.view.HandyTextView;
import com.alretia.cppcc.view.HeaderLayout;

import java.util.List;

public class SetListActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private HeaderLayout mHeaderLayout;
	private RelativeLayout mRlUserLogin;
	private Switch mSwPush, mSwVoice, mSwVibration;
	private HandyTextView mHtvUserShow;

	private InputProtocolNumPopupWindow mInputProtocolNumPopupWindow;
	/**
	 * Read by login() after the task finishes, and only its first entry is taken.
	 */
	private List<User> mListUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setlist);

		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.setlist_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);
		mHeaderLayout.setTitleRightImageButton(getString(R.string.act_maintabs_title_set), null, R.drawable.btn_topbar_right_back,
				new OnRightImageButtonClickListener());
		mRlUserLogin = (RelativeLayout) findViewById(R.id.setlist_rl_user_login);
		mHtvUserShow = (HandyTextView) findViewById(R.id.setlist_htv_user_show);
		mSwPush = (Switch) findViewById(R.id.setlist_sw_push);
		mSwVoice = (Switch) findViewById(R.id.setlist_sw_voice);
		mSwVibration = (Switch) findViewById(R.id.setlist_sw_vibration);
		// The initial visibility of the login row and the user display follows the current login
		// check.
		setUserShow(checkUserLogin());
		initSwitch();
	}

	@Override
	protected void initEvents() {
		mRlUserLogin.setOnClickListener(this);
		findViewById(R.id.setlist_rl_user_help).setOnClickListener(this);
		findViewById(R.id.setlist_htv_exit_account).setOnClickListener(this);
		mSwPush.setOnCheckedChangeListener(this);
		mSwVoice.setOnCheckedChangeListener(this);
		mSwVibration.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;

		// The back key is consumed here without calling super. It opens the main tabs before
		// finishing, and false is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(MainTabActivity.class);
			defaultFinish();
		} else {
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setlist_rl_user_login:
			showInputProtocolNumPopupWindow();
			break;
		case R.id.setlist_rl_user_help:
			startActivity(AboutTabsActivity.class);
			break;
		case R.id.setlist_htv_exit_account:
			// The confirmation dialog appears only when a user counts as logged in; otherwise a
			// toast explains that exit is not possible.
			if (checkUserLogin()) {
				showAlertDialog(R.string.act_setlist_exit_dialog_title, R.string.act_setlist_exit_dialog_message, R.string.act_setlist_exit_dialog_positive,
						onPositiveClickListener, R.string.act_setlist_exit_dialog_negative, onNegativeClickListener);
			} else {
				showCustomToast(R.string.msg_cannot_exit);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 判断用户是否登录
	 */
	private boolean checkUserLogin() {

		String strUserId = "";

		// Logged in means a non-empty user id string.
		if ("".equals(strUserId)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 退出账号Dialog确认按钮点击事件
	 */
	DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			showCustomToast(R.string.msg_exit_protocol_success);
			// Confirming the exit only updates the UI: the login row is shown again and the user
			// display is hidden.
			setUserShow(false);
		}
	};

	/**
	 * 退出账号Dialog取消按钮点击事件
	 */
	DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Do Nothing
		}
	};

	/**
	 * 顶部栏点击事件
	 * 
	 */
	private class OnRightImageButtonClickListener implements HeaderLayout.onRightImageButtonClickListener {
		@Override
		public void onClick() {
			startActivity(MainTabActivity.class);
			defaultFinish();
		}
	}

	/**
	 * 展示输入协议编号输入框
	 */
	private void showInputProtocolNumPopupWindow() {
		// A new popup is created on every tap, replacing the field's previous reference.
		mInputProtocolNumPopupWindow = new InputProtocolNumPopupWindow(this);
		mInputProtocolNumPopupWindow.setOnSubmitClickListener(new BasePopupWindow.onSubmitClickListener() {

			@Override
			public void onClick() {
				login();
			}
		});
		mInputProtocolNumPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// A fresh View is passed as the anchor used for centering the popup.
		mInputProtocolNumPopupWindow.showViewCenter(new View(SetListActivity.this));
	}

	private void setUserShow(boolean bVisible) {

		// true shows the user display and hides the login row, and false does the reverse, so
		// exactly one of the two is visible.
		if (bVisible) {
			mRlUserLogin.setVisibility(View.GONE);
			mHtvUserShow.setVisibility(View.VISIBLE);
		} else {
			mRlUserLogin.setVisibility(View.VISIBLE);
			mHtvUserShow.setVisibility(View.GONE);
		}

	}

	/**
	 * 登录
	 */
	private void login() {

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean isSuccessLoad = true;

				return isSuccessLoad;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The loading dialog is dismissed here whatever the result.
				dismissLoadingDialog();
				if (result) {
					// The popup is closed and the user display shown only when the result is true
					// and mListUser holds at least one entry.
					if (mListUser != null && mListUser.size() != 0) {
						User user = mListUser.get(0);
						mInputProtocolNumPopupWindow.dismiss();
						setUserShow(true);
					}
				} else {
					showCustomToast(R.string.msg_connect_error);
				}
			}
		}.execute();
	}

	private void initSwitch() {

	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(SetListActivity.this);
		// Only the sound and vibration switches write a setting. The push switch falls to default,
		// but save() still runs for it.
		switch (v.getId()) {
		case R.id.setlist_sw_voice:
			// 声音提示
			preferenceUtils.setSettingMsgSound(isChecked);
			break;
		case R.id.setlist_sw_vibration:
			// 震动提示
			preferenceUtils.setSettingMsgVibrate(isChecked);
			break;

		default:
			break;
		}
		preferenceUtils.save();
	}

}
