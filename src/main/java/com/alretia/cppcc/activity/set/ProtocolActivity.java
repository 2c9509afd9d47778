/*
 * Protocol screen that loads an external page into the inherited web view when the device has a
 * connection, and otherwise shows a toast. On each resume it takes over the static header of
 * AboutTabsActivity, setting this page's title and a back button that finishes the activity.
 */
package com.alretia.cppcc.activity.set;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseWebActivity;
import com.alretia.cppcc.util.NetWorkUtils;
import com.alretia.cppcc.view.HeaderLayout;

public class ProtocolActivity extends BaseWebActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
		if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
			mWebView.loadUrl("http://zhidao.baidu.com/");
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		} else {
			showCustomToast(R.string.msg_cannot_connect_web);
		}
	}

	@Override
	public void onResume() {
		// Reset on every resume because the static header is shared by the sibling tab pages.
		AboutTabsActivity.mHeaderLayout.setTitleRightImageButton(getString(R.string.act_about_tabs_about_protocol), null, R.drawable.btn_topbar_right_back,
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
