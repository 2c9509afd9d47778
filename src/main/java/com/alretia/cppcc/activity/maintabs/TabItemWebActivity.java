/*
 * Base for web-based tab screens that adds a top-right menu popup and a double-press back exit.
 * initPopupWindow must run before showPopupWindow, since it builds the popup and computes its
 * pixel sizes. Menu choices open screens or show a popup for entering a protocol number. A back
 * press arms the mIsExit flag, which mHandler clears after two seconds, and a second press inside
 * that time finishes the activity.
 */
package com.alretia.cppcc.activity.maintabs;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.me.MyNoticActivity;
import com.alretia.cppcc.activity.personalcenter.MyInfoActivity;
import com.alretia.cppcc.activity.set.SetListActivity;
import com.alretia.cppcc.base.BasePopupWindow;
import com.alretia.cppcc.base.BaseWebActivity;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.popupwindow.InputProtocolNumPopupWindow;
import com.alretia.cppcc.popupwindow.TopbarMenuPopupWindow;
import com.alretia.cppcc.view.HeaderLayout;

import java.util.List;

public abstract class TabItemWebActivity extends BaseWebActivity implements
		TopbarMenuPopupWindow.onTopbarMenuPopupItemClickListener {

	/** 顶部菜单popup窗口 */
	private TopbarMenuPopupWindow mTopbarMenuPopupWindow;
	/** 输入协议号popup窗口 */
	private InputProtocolNumPopupWindow mInputProtocolNumPopupWindow;

	/** 用户数据 */
	private List<User> mListUser;

	/** 是否退出 */
	private boolean mIsExit = false;

	/** popup宽度 */
	private int mWidth;
	/** 标题栏高度 */
	private int mHeaderHeight;

	protected void initPopupWindow() {
		// 130 dp and 48 dp become pixels for this screen: at a density of 2.0 that is a 260 px
		// wide popup and a 96 px header.
		mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				130, getResources().getDisplayMetrics());
		mHeaderHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 48, getResources()
						.getDisplayMetrics());
		mTopbarMenuPopupWindow = new TopbarMenuPopupWindow(this, mWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTopbarMenuPopupWindow
				.setOnTopbarMenuPopupItemClickListener(TabItemWebActivity.this);
	}

	protected void showPopupWindow(HeaderLayout mHeaderLayout) {
		// The popup sits at the top right, placed the header height plus 10 px down, so just below
		// the header bar; with a 96 px header that is 106 px.
		mTopbarMenuPopupWindow.showAtLocation(mHeaderLayout, Gravity.TOP
				| Gravity.RIGHT, -10, mHeaderHeight + 10);
	}

	protected abstract void init();

	/**
	 * 个人信息
	 */
	@Override
	public void onMyinfoClick() {

		if (checkUserLogin()) {
			startActivity(MyInfoActivity.class);
		} else {
			showInputProtocolNumPopupWindow(MyInfoActivity.class);
		}
	}

	/**
	 * 我的信件
	 */
	@Override
	public void onMynoticClick() {

		if (checkUserLogin()) {
			startActivity(MyNoticActivity.class);
		} else {
			showInputProtocolNumPopupWindow(MyNoticActivity.class);
		}
	}

	/**
	 * 聊天
	 */
	@Override
	public void onChatClick() {
		
		if (!checkUserLogin()) {
			showInputProtocolNumPopupWindow(SetListActivity.class);
		}
	}

	/**
	 * 设置
	 */
	@Override
	public void onSetClick() {
		
		startActivity(SetListActivity.class);
		defaultFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to isExitShow in place of the superclass handler; other keys keep their
		// default handling.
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
			// The delayed empty message clears mIsExit after 2000 ms, so a second press at 1.5 s
			// finishes and one at 2.5 s only warns again.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			super.finish();
		}
	}

	private boolean checkUserLogin() {

		String strUserId = "";
		if ("".equals(strUserId)) {
			return false;
		} else {
			return true;
		}
	}

	private void showInputProtocolNumPopupWindow(final Class<?> classes) {

		// A fresh popup is built on each call, and its submit button calls login.
		mInputProtocolNumPopupWindow = new InputProtocolNumPopupWindow(this);
		mInputProtocolNumPopupWindow
				.setOnSubmitClickListener(new BasePopupWindow.onSubmitClickListener() {

					@Override
					public void onClick() {
						login();
					}
				});
		mInputProtocolNumPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

					}
				});
		mInputProtocolNumPopupWindow.showViewCenter(new View(this));
	}

	private void login() {
	 
	}
}
