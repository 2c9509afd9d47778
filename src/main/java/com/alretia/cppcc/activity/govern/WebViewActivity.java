/*
 * Shows a web page under a title bar. It swaps in its own layout before the base class looks up
 * the web view, takes the title from the "title" extra, loads the "url" extra, and closes when the
 * back area is tapped.
 */
package com.alretia.cppcc.activity.govern;

import android.view.View;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseWebActivity;

/**
 * 详情网页：标题取 "title"，网址取 "url"
 */
public class WebViewActivity extends BaseWebActivity implements View.OnClickListener {

	@Override
	protected void initViews() {
		// 换成带标题栏的布局，网页控件与加载提示的 id 与 activity_baseweb 相同
		setContentView(R.layout.fp_webview);
		// This must follow setContentView, so that the base lookups find their views in
		// fp_webview.
		super.initViews();
		setMyTitle(getIntent().getStringExtra("title"));
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only ll_back is registered with this listener, so any click here means back.
		defaultFinish();
	}
}
