/*
 * Shows a server-hosted page in the inherited web view, under a header titled from
 * act_maintabs_title_mynotic whose right image button closes the screen. onCreate builds the query
 * string before init, because init loads mUrl immediately when a connection exists.
 */
package com.alretia.cppcc.activity.me;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseWebActivity;
import com.alretia.cppcc.util.NetWorkUtils;
import com.alretia.cppcc.view.HeaderLayout;

public class MyNoticActivity extends BaseWebActivity {
	
	private HeaderLayout mHeaderLayout;
	
	private String mUrl="http://server.example:8080/SSMTmplet/phone/shezhitongzhi.jsp";
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynotic);
		
		initUrl();
		initViews();
		initEvents();
		
		init();
	}
	/**
	 * Appends to the field in place, so it must run exactly once, before init.
	 */
	private void initUrl() {
		String userid="";
		mUrl += "?protid="+userid;
	}
	private class OnRightImageButtonClickListener implements
			HeaderLayout.onRightImageButtonClickListener {

		@Override
		public void onClick() {
			defaultFinish();
		}
	}
	
	private void init() {
		
		setHeaderLayoutVisibleTrue();
		mHeaderLayout = (HeaderLayout) findViewById(R.id.header_layout);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);
		
		mHeaderLayout.setTitleRightImageButton(
				getString(R.string.act_maintabs_title_mynotic),
				null,
				R.drawable.btn_topbar_right_back,
				new OnRightImageButtonClickListener());
		
		// If the connection state is NONE, the user sees a toast and nothing is loaded. Otherwise
		// the layout algorithm is set after loadUrl is called.
		if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE) {
			mWebView.loadUrl(mUrl);
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		} else {
			showCustomToast(R.string.msg_cannot_connect_web);
		}
	}
}
