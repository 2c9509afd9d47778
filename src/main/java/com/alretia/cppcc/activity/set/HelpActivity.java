/*
 * Help screen that loads a help page into the web view inherited from BaseWebActivity, but only
 * when a network connection is present. On each resume it sets the shared header of
 * AboutTabsActivity so that the header shows this page's title and a back button that closes this
 * activity.
 */
package com.alretia.cppcc.activity.set;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseWebActivity;
import com.alretia.cppcc.util.NetWorkUtils;
import com.alretia.cppcc.view.HeaderLayout;

public class HelpActivity extends BaseWebActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		// With no connection, nothing is loaded and a toast is shown instead.
		if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
			mWebView.loadUrl("http://192.168.0.12:8080/SSMTmplet/phone/setuserhelp.jsp");
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		} else {
			showCustomToast(R.string.msg_cannot_connect_web);
		}
	}

	@Override
	public void onResume() {
		// The header is a static field shared with the other tab pages, so it is set again on
		// every resume to show this page's title.
		AboutTabsActivity.mHeaderLayout.setTitleRightImageButton(getString(R.string.act_about_tabs_about_user_help), null, R.drawable.btn_topbar_right_back,
				new OnRightImageButtonClickListener());	    	
		super.onResume();
	}

	/**
	 * 顶部栏点击事件
	 * 
	 */
	private class OnRightImageButtonClickListener implements HeaderLayout.onRightImageButtonClickListener {

		@Override
		public void onClick() {
			defaultFinish();
		}
	}

}
