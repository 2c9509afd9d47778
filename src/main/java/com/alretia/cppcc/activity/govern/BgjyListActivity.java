/*
 * Lists report suggestions for the year picked in a spinner, with pull-to-refresh and load-more,
 * and opens a web page for a tapped item. Every request is issued as QueryData id 1. getData(1)
 * fetches the current page with the row count and selected year, and onSuccess(1, ...) appends the
 * returned beans and updates the list's refresh state. A year change or a refresh sets page to 1
 * and clears the list, while load-more increments page and appends.
 */
package com.alretia.cppcc.activity.govern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ReportAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.BgjyBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报告建议列表
 */
public class BgjyListActivity extends BaseActivity implements View.OnClickListener,
		HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {
	private PullDownListView mPullDownView; // 下拉刷新控件
	private ListView listView;// 列表
	private ReportAdapter adapter;// 适配器
	private ArrayList<BgjyBean> list = new ArrayList<BgjyBean>();
	/**
	 * This is the 1-based page sent with each request. Refresh and year changes reset it to 1,
	 * load-more increments it, and a failed load steps it back.
	 */
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate = true;// 判断是否是初始化访问数据
	private Spinner year = null;
	private String[] years;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxtalist);// 设置窗体视图
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_bgjy_list_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		// 初始化下拉刷新控件
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);// 设置监听到刷新控件
		// 初始化列表
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new ReportAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		year = (Spinner) findViewById(R.id.year);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
		Date date = new Date();
		// The current year comes from the device clock, e.g. 2025.
		int yyyy = Integer.valueOf(simpleDateFormat.format(date));
		// 年份从当前年倒序到2014年
		int temp = (yyyy - 2013);
		years = new String[temp];
		for (int i = yyyy; temp > 0; i--, temp--) {
			// Index yyyy - i puts the newest year first: 2025 goes to index 0, 2024 to index 1,
			// and so on down to 2014 at index 11.
			years[yyyy - i] = i + "";
		}

		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_itemcenter, years);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);
		// initDatas requests nothing itself. Loading starts when the spinner reports its selected
		// item to this listener.
		year.setOnItemSelectedListener(listener);
	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		// The list is cleared before the fetch, so the reply replaces the old rows instead of
		// adding to them.
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onLoadMore() {
		// Rows are dropped from the front until at most PAG_MAX_ROWS remain, which bounds the list
		// before the next page is appended.
		while (list.size() > Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		page++;
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		default:
			break;
		}
	}

	@Override
	public Object getData(int id) {
		Object result = null;
		switch (id) {
		case 1:
			// page and rows are sent as strings, and the year is the spinner's current text.
			result = DataLogic.getInstance().getReportList(page + "", rows + "", year.getSelectedItem().toString());
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (id) {
			case 1:
				List<BgjyBean> listBean = (List<BgjyBean>) result;
				for (BgjyBean bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A page shorter than rows means nothing follows. For example, with rows at 10 and
				// 7 beans returned, load-more is turned off.
				if (listBean.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				// The no-data toast appears only when the whole list is empty, not when just the
				// last page is.
				if (list.size() == 0) {
					showCustomToast(R.string.msg_no_data);
				} 
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("title", "报告建议详情");
		// position - 1 maps the tapped row onto list, so position 1 opens index 0. The bean's id
		// goes into the page URL with tag=0.
		intent.putExtra("url", "http://203.0.113.10/ZhXie/app/mobileController/toH5View?id="+list.get(position - 1).getId()+"&tag=0");
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * Each year selection starts a fresh load from page 1 behind a loading dialog.
	 */
	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			showLoadingDialog(getString(R.string.msg_geting));
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			putAsyncTask(new QueryData(1, BgjyListActivity.this).getData());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
}
