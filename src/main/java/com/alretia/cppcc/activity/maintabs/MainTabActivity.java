/*
 * Hosts the app's bottom tab bar: onCreate sets the layout, takes the TabHost from it and then
 * adds four tabs, each showing its own activity through an Intent under a custom indicator view.
 * Back presses go to a double-press guard that shares the mIsExit flag with a Handler. The first
 * press warns and arms the flag, and only a second press within two seconds closes the screen.
 */
package com.alretia.cppcc.activity.maintabs;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.alretia.cppcc.R;

public class MainTabActivity extends TabActivity {

	/** 是否退出 */
	private boolean mIsExit = false;
	
	/** 选项卡 */
	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintabs);
		// initViews must run before initTabs, since initTabs adds tabs to mTabHost.
		initViews();
		initTabs();
	}

	private void initViews() {
		// getTabHost finds the TabHost in the layout set by setContentView, so it must follow that
		// call.
		mTabHost = getTabHost();
	}

	private void initTabs() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 工作动态
		View workView = inflater.inflate(
				R.layout.common_bottombar_tab_workdynamics, null);
		// Each tab's tag is its activity's class name; tabs take their index in the order added,
		// so work dynamics is index 0.
		TabHost.TabSpec workTabSpec = mTabHost.newTabSpec(
				WorkTabActivity.class.getName()).setIndicator(workView);
		workTabSpec.setContent(new Intent(this,
				WorkTabActivity.class));
		mTabHost.addTab(workTabSpec);
		
		// 政协建议
		View governView = inflater.inflate(R.layout.common_bottombar_tab_governmentsuggestions,
				null);
		TabHost.TabSpec governTabSpec = mTabHost.newTabSpec(
				GovernTabActivity.class.getName()).setIndicator(governView);
		governTabSpec.setContent(new Intent(this, GovernTabActivity.class));
		mTabHost.addTab(governTabSpec);
		
		// 通讯录
		View maillistView = inflater.inflate(
				R.layout.common_bottombar_tab_maillist, null);
		TabHost.TabSpec maillistTabSpec = mTabHost
				.newTabSpec(MaillistTabActivity.class.getName())
				.setIndicator(maillistView);
		maillistTabSpec.setContent(new Intent(this, MaillistTabActivity.class));
		mTabHost.addTab(maillistTabSpec);

		// 个人中心
		View personalCenterView = inflater.inflate(
				R.layout.common_bottombar_tab_personalcenter, null);
		TabHost.TabSpec personalCenterTabSpec = mTabHost
				.newTabSpec(PersonalCenterTabActivity.class.getName())
				.setIndicator(personalCenterView);
		personalCenterTabSpec
				.setContent(new Intent(this, PersonalCenterTabActivity.class));
		mTabHost.addTab(personalCenterTabSpec);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to isExitShow instead of the superclass handler; other keys keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isExitShow();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mIsExit = false;
		}
	};

	private void isExitShow() {
		if (!mIsExit) {
			mIsExit = true;
			Toast.makeText(getApplicationContext(),
					getString(R.string.msg_maintabs_isexitshow),
					Toast.LENGTH_SHORT).show();
			// The delayed empty message disarms the flag after 2000 ms, so a second press at 1.5 s
			// closes the screen and one at 2.5 s only warns again.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			super.finish();
		}
	}
}
