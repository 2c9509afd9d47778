/*
 * A web page activity that sets activity_baseweb as its content and then calls initViews,
 * initEvents and initDatas in that order. Its WebView client keeps links inside this view and
 * shows the loading indicator from the start of a page load until it finishes. Subclasses may swap
 * the layout in initViews before calling super, as long as the view ids match.
 */
package com.alretia.cppcc.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alretia.cppcc.R;
import com.alretia.cppcc.util.NetWorkUtils;

/**
 * 网页界面的基类：布局 activity_baseweb 中的 WebView，页面在本界面内打开
 */
public class BaseWebActivity extends BaseActivity {

	protected WebView mWebView;
	protected NetWorkUtils mNetWorkUtils;
	private View mLoadingIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		// Created before initViews, so subclasses can use it there.
		mNetWorkUtils = new NetWorkUtils(this);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		mWebView = (WebView) findViewById(R.id.baseweb_webview);
		mLoadingIndicator = findViewById(R.id.baseweb_loading_indicator);
	}

	@Override
	protected void initEvents() {
		// Setting any WebViewClient makes links load in this view instead of an external browser.
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mLoadingIndicator.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingIndicator.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void initDatas() {
	}

	/** 显示标题栏 */
	protected void setHeaderLayoutVisibleTrue() {
		// Use this only with layouts that contain this header container.
		findViewById(R.id.baseweb_linear_header_container).setVisibility(View.VISIBLE);
	}
}
