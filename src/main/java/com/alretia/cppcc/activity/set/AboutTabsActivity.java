/*
 * Hosts two tabs, protocol and help, each running as its own activity under one shared header bar.
 * The header is kept in a static field so the tab activities can reach it and set it up.
 */
package com.alretia.cppcc.activity.set;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.alretia.cppcc.R;
import com.alretia.cppcc.view.HeaderLayout;

/**
 * 关于：协议和帮助两个标签页，共用这里的顶部栏（由各页在 onResume 里设置）
 */
public class AboutTabsActivity extends TabActivity {

	/**
	 * Static so tab activities can reach it; each onCreate sets it again.
	 */
	public static HeaderLayout mHeaderLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abouttabs);
		mHeaderLayout = (HeaderLayout) findViewById(R.id.abouttabs_header);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_RIGHT_IMAGEBUTTON);

		TabHost tabHost = getTabHost();
		// The tags "protocol" and "help" identify the tabs inside the TabHost, and the first tab
		// added is the one shown first.
		tabHost.addTab(tabHost.newTabSpec("protocol")
				.setIndicator(getString(R.string.act_about_tabs_about_protocol))
				.setContent(new Intent(this, ProtocolActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("help")
				.setIndicator(getString(R.string.act_about_tabs_about_user_help))
				.setContent(new Intent(this, HelpActivity.class)));
	}
}
