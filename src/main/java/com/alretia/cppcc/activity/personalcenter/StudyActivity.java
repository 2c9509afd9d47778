/*
 * Shows two pages, an article list and a video list, in a ViewPager with two bottom tab labels
 * that track the visible page. A tab click and a page swipe both go through setBottonMenuStyle.
 * That method recolours the tabs, records the choice in selectedMenu and moves the pager. onResume
 * uses selectedMenu to return to the page last chosen. The fragments must be created in initViews
 * before initEvents builds the adapter that hands them out, which is why onCreate calls them in
 * that order.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseApplication;

public class StudyActivity extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * Index of the highlighted tab in bottonMenu and bottonMenuView; setBottonMenuStyle greys this
	 * entry out before highlighting the new one.
	 */
	private int curr_action_botton_Menu = 0;
	private TextView[] bottonMenu;
	private View[] bottonMenuView;
	/**
	 * These are the values stored in selectedMenu, not page indexes: MENU_TZ stands for page 0 and
	 * MENU_XW for page 1.
	 */
	public static final int MENU_XW = 2;
	public static final int MENU_TZ = 1;
	/**
	 * Page count reported by the adapter; it has to match the two-element tab arrays and the two
	 * cases in getItem.
	 */
	private int menu_num = 2;
	/**
	 * Both fragments are built once in initViews and returned by the adapter's getItem.
	 */
	VideoListFragment videoFragment;
	ArticleListFragment articleFragment;
	
	private int selectedMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		// initViews must run first, because initEvents sets up the pager whose adapter returns the
		// fragments created there.
		initViews();
		initEvents();
		initDatas();
	}

	protected void initViews() {
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		
		BaseApplication mApplication = (BaseApplication) getApplication();
		articleFragment = new ArticleListFragment(mApplication,
				this, this);
		videoFragment = new VideoListFragment(mApplication,
				this, this);
		
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.act_personnalcenter_study));
	}

	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		// tv_scan is hidden and has no case in onClick, so a click on it does nothing.
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.menu_tz_text).setOnClickListener(this);
		findViewById(R.id.menu_xw_text).setOnClickListener(this);
		
		
		initViewPagers();
		
	}

	protected void initDatas() {}

	@Override
	public void onClick(View v) {
		// Each tab label passes its page index, 0 or 1, to setBottonMenuStyle.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.menu_tz_text:
			setBottonMenuStyle(0);
			break;
		case R.id.menu_xw_text:
			setBottonMenuStyle(1);
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// This returns to the page recorded by setBottonMenuStyle. selectedMenu starts at 0, which
		// matches no case, but initViewPagers has already set it before the first onResume.
		switch (selectedMenu) {
		case StudyActivity.MENU_TZ:
			viewPager.setCurrentItem(0);
			break;
		case StudyActivity.MENU_XW:
			viewPager.setCurrentItem(1);
			break;
		}
	}
	
	
	
	
	private void initViewPagers() {
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		
		// 创建底部按钮
		initMenuButtonObject();

		// 注册适配器
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));

		// 注册滑动监听器
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// On the first call curr_action_botton_Menu is already 0, so tab 0 is reset and then
		// highlighted, leaving only tab 0 green.
		setBottonMenuStyle(0);
	}
	/** 创建底部按钮 */
	private void initMenuButtonObject() {
		bottonMenu = new TextView[2];
		bottonMenu[0] = (TextView) findViewById(R.id.menu_tz_text);
		bottonMenu[1] = (TextView) findViewById(R.id.menu_xw_text);

		bottonMenuView = new View[2];
		bottonMenuView[0] = findViewById(R.id.menu_tz_view);
		bottonMenuView[1] = findViewById(R.id.menu_xw_view);

	}

	/** 设置底部按钮选中样式 */
	private void setBottonMenuStyle(int position) {
		// Maps page 0 to MENU_TZ and any other page to MENU_XW, so onResume can restore the page.
		if (position == 0) {
			selectedMenu = StudyActivity.MENU_TZ;
		}else {
			selectedMenu = StudyActivity.MENU_XW;
		}
		// The old tab is reset before the new one is coloured. When both positions are equal, the
		// green lines below override the reset.
		bottonMenu[curr_action_botton_Menu].setTextColor(getResources().getColor(R.color.black));
		bottonMenuView[curr_action_botton_Menu].setBackgroundColor(getResources().getColor(R.color.white));
		bottonMenu[position].setTextColor(getResources().getColor(R.color.green));
		bottonMenuView[position].setBackgroundColor(getResources().getColor(R.color.green));
		curr_action_botton_Menu = position;
		// A swipe reaches this method through onPageSelected with the page already shown, so this
		// call only reapplies the same page.
		viewPager.setCurrentItem(position);
	}
	
	
	/**
	 * ViewPager的颜色改变监听
	 */
	private class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Swiping reuses the tab-click path, so labels and selectedMenu stay in step with the
			// visible page.
			setBottonMenuStyle(position);
		}
	}

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 or 1 returns null; getCount keeps the pager to positions 0
			// and 1.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = articleFragment;
				break;
			case 1:
				fragment = videoFragment;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return menu_num;
		}
		
	}
	
	}
