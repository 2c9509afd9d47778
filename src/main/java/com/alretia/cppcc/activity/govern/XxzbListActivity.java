/*
 * Shows the reports for one chosen year as a paged list with pull-to-refresh and load-more. A
 * spinner lists the years from the current year down to 2014. Selecting a year clears the list and
 * loads page 1, and getData sends the selected year with page and rows. Replies are appended to
 * list. A short page turns off load-more, and trimming keeps the list at PAG_MAX_ROWS items or
 * fewer. Tapping a row opens WebViewActivity with a title and a URL built from that item's id.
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
import com.alretia.cppcc.adapter.MessageAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.XxzbBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 信息专报
 */
public class XxzbListActivity extends BaseActivity implements View.OnClickListener,
		HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner,
		AdapterView.OnItemClickListener {
	// 信息专报列表
	private ArrayList<XxzbBean> list = new ArrayList<XxzbBean>();
	/**
	 * Page to request next; it is reset to 1 by refresh and by a year change.
	 */
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	// 列表数据适配
	private MessageAdapter adapter;
	// 下拉刷新列表
	private PullDownListView mPullDownView;
	private ListView listView;
	// 是否第一次更新
	private boolean isFirstUpdate = true;
	private Spinner year = null;
	private String[] years;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxzblist);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_xxzb_list_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new MessageAdapter(this, list);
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
		// The current year, taken from the device clock.
		int yyyy = Integer.valueOf(new SimpleDateFormat("yyyy")
				.format(new Date()));
		// 从今年倒序列出到2014年
		years = new String[yyyy-2014+1];
		for (int i = yyyy; i >=2014; i--) {
			years[yyyy-i] = i + "";
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_itemcenter, years);
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);
		// Index 1 is the year before the current one; if the current year is 2014, the array has
		// only index 0.
		year.setSelection(1);
		// No request is made here directly; loading starts from the selection listener.
		year.setOnItemSelectedListener(listener);
	}

	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// 显示加载框
			showLoadingDialog(getString(R.string.msg_geting));
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			putAsyncTask(new QueryData(1, XxzbListActivity.this).getData());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}};
	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onLoadMore() {
		// Drops the oldest rows until the list holds PAG_MAX_ROWS items or fewer; then the next
		// page is requested.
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
		case R.id.ll_back: // 返回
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
			result = DataLogic.getInstance().getMessageList(
					String.valueOf(page), String.valueOf(rows), year.getSelectedItem().toString());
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
				List<XxzbBean> listBean = ((List<XxzbBean>) result);
				for (XxzbBean e : listBean) {
					list.add(e);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// 如果数据条数小于设定数目，就表示没有更多数据
				if (listBean.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				if(list.size()==0){
					showCustomToast(R.string.msg_no_data);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("title", "信息专报详情");
		intent.putExtra("url", "http://203.0.113.10/ZhXie/app/mobileController"
				+ "/toH5View?id="
				+ list.get(position - 1).getId() + "&tag=2");
		intent.setClass(this, WebViewActivity.class);
		startActivity(intent);
	}

}
