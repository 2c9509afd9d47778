/*
 * Shows two swipeable pages under a pair of tab labels: notices at index 0 and news at index 1,
 * with underline views marking the current page. onCreate creates both fragments first. initEvents
 * then wires the clicks, uses the stored organisation id to decide whether the add-notice button
 * stays visible, and builds the pager last. Tab clicks and page swipes both go through
 * setBottonMenuStyle, which records the choice in selectedMenu so that onResume can move the pager
 * back to it.
 */
package com.alretia.cppcc.activity.maintabs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.work.NewsListFragment;
import com.alretia.cppcc.activity.work.NoticeAddActivity;
import com.alretia.cppcc.activity.work.NoticeListFragment;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.util.PreferenceUtils;

public class WorkTabActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Index of the tab that currently carries the highlight. setBottonMenuStyle resets this tab
	 * before it moves the highlight, so the value must be a valid array index (0 or 1).
	 */
	private int curr_action_botton_Menu = 0;
	private TextView[] bottonMenu;
	private View[] bottonMenuView;
	/**
	 * Sizes both tab arrays and is also the pager's page count, so it must match the cases handled
	 * in getItem.
	 */
	private int menu_num = 2;
	public static final int MENU_TZ = 1;
	public static final int MENU_XW = 2;
	private ViewPager viewPager;
	NoticeListFragment noticeFragment;
	NewsListFragment newsFragment;

	/**
	 * Holds MENU_TZ or MENU_XW once setBottonMenuStyle has run. Until then it is 0, which onResume
	 * ignores.
	 */
	private int selectedMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_work);
		
		initViews();
		initEvents();
		initDatas();

	}

	protected void initViews() {
		
		BaseApplication mApplication= (BaseApplication) getApplication();
		// The fragments must exist before initEvents builds the adapter, because getItem hands out
		// these fields.
		noticeFragment=new NoticeListFragment(mApplication,this,this);
		newsFragment=new NewsListFragment(mApplication,this,this);
		
		
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.act_maintabs_bottom_workdynamics));
		findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
		// shown here; initEvents hides it again outside organisations 2, 12 and 33
		findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);
	}
	protected void initEvents() { 
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.menu_tz_text).setOnClickListener(this);
		findViewById(R.id.menu_xw_text).setOnClickListener(this);
		// tv_scan is shown in initViews and stays visible only for the organisations checked below.
		findViewById(R.id.tv_scan).setOnClickListener(this);
		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);  
		String orgid = preferenceUtils.getSHARED_KEY_USER_ORGID();
		// only these organisations may add notices
        if(!orgid.equals("2")&&!orgid.equals("12")&&!orgid.equals("33")){
        	findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		}
		
		initViewPagers();

	}
	protected void initDatas() { 
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_tz_text:
			setBottonMenuStyle(0);
			break;
		case R.id.menu_xw_text:
			setBottonMenuStyle(1);
			break;
		case R.id.tv_scan:
			Intent intent =new Intent(WorkTabActivity.this, NoticeAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Maps the stored constant back to a page index: MENU_TZ (1) gives page 0 and MENU_XW (2)
		// gives page 1. Any other value leaves the pager where it is.
		switch(selectedMenu){
		case 1:
			viewPager.setCurrentItem(0);
			break;
		case 2:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	private void initViewPagers() {
		this.viewPager = (ViewPager) findViewById(R.id.guidePages);
		this.initMenuButtonObject();
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Called last, after bottonMenu, bottonMenuView and the adapter exist, because it indexes
		// those arrays and moves the pager.
		setBottonMenuStyle(0);
	}

	private void initMenuButtonObject() {
		bottonMenu = new TextView[menu_num];
		bottonMenu[0] = (TextView) this.findViewById(R.id.menu_tz_text);
		bottonMenu[1] = (TextView) this.findViewById(R.id.menu_xw_text);

		bottonMenuView = new View[menu_num];
		bottonMenuView[0] = this.findViewById(R.id.menu_tz_view);
		bottonMenuView[1] = this.findViewById(R.id.menu_xw_view);
	}

	/**
	 * Position 0 maps to MENU_TZ and any other position maps to MENU_XW. Only the old tab's text
	 * colour is reset; its underline turns white and the new underline turns orange. When the page
	 * really changes, onPageSelected re-enters here with the same position, and the inner
	 * setCurrentItem then targets the current page, so the chain stops.
	 */
	private void setBottonMenuStyle(int position) {
		if(position==0){
			selectedMenu= MENU_TZ;
		}else{
			selectedMenu= MENU_XW;
		}
		bottonMenu[curr_action_botton_Menu].setTextColor(getResources().getColor(R.color.black));
		bottonMenuView[curr_action_botton_Menu].setBackgroundColor(getResources().getColor(R.color.white));
		bottonMenuView[position].setBackgroundColor(Color.parseColor("#FB8F1C"));
		curr_action_botton_Menu = position;
		viewPager.setCurrentItem(position);
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			setBottonMenuStyle(position);

		}

		public void onPageScrollStateChanged(int state) {
		}
	}

	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Any position other than 0 or 1 falls through the switch and returns null. getCount
		 * limits the pager to those two positions.
		 */
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch(position){
			case 0:
				fragment=noticeFragment;
				break;
			case 1:fragment=newsFragment;
				
				break;
			}
			return fragment;
		}
		
		public int getCount() {
			return menu_num;
		}

	}
	

}
