/*
 * Lists proposals page by page, filtered by a year spinner and two text fields, and opens
 * ZxtaActivity for a tapped row. Every fetch uses request code 1: getData reads page, rows, the
 * selected year and both fields, and onSuccess appends the returned rows. A year change, the
 * search button and pull-to-refresh reset page to 1 and empty the list first. Load-more advances
 * page and keeps the earlier rows, trimming the oldest ones beyond a cap.
 */
package com.alretia.cppcc.activity.govern;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ZxtaListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.ZxtaBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Description: 提案列表
 * </p>
 */
public class ZxtaListActivity extends BaseActivity implements View.OnClickListener,
		HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner,AdapterView.OnItemClickListener {
	
	private PullDownListView mPullDownView;
	
	private ListView listView;
	
	private ZxtaListAdapter adapter;
	
	private ArrayList<ZxtaBean> list = new ArrayList<ZxtaBean>();
	
	/**
	 * 1-based page number sent with each request; reset to 1 on every new search and advanced by
	 * onLoadMore.
	 */
	private int page = 1;
	
	// 每页记录数
	private int rows = Const.PAG_ONE_ROWS;
	
	//是否是第一次获取列表
	private boolean isFirstUpdate = true;

	private Spinner year = null;
	
	private String[] years;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxtalist2);
		initViews();
		initEvents();
		initDatas();
		
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_zxta_list_title);
		//返回
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		//扫描
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);

		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		
		listView = (ListView) findViewById(R.id.itemList);
		
		adapter = new ZxtaListAdapter(this, list);
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void initEvents() {
		//返回
		findViewById(R.id.ll_back).setOnClickListener(this);
		//扫描
		findViewById(R.id.tv_scan).setOnClickListener(this);
		
		findViewById(R.id.sc).setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initDatas() {
		year = (Spinner) findViewById(R.id.year);
		// 年份从当前年倒序到2014年
		int yyyy = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
		// One entry per year from the current year back to 2014, newest at index 0. When the
		// current year is three past 2014 there are four entries: years[0] is the current year and
		// years[3] is "2014".
		years = new String[yyyy - 2014 + 1];
		for (int i = yyyy; i >= 2014; i--) {
			years[yyyy - i] = i + "";
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_itemcenter, years);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year.setAdapter(yearAdapter);
		// Index 1 preselects the year before the current one. The listener is attached after this,
		// and initDatas itself issues no fetch: loads come only from that listener, the search
		// button and the pull gestures.
		year.setSelection(1);
		year.setOnItemSelectedListener(listener);
	}

	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Any year selection starts a fresh search from page 1 with an empty list.
			showLoadingDialog(getString(R.string.msg_geting));
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			putAsyncTask(new QueryData(1, ZxtaListActivity.this).getData());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	@Override
	public void onRefresh() {
		// Unlike the year and search paths, refresh shows no loading dialog.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this)
				.getData());
	}

	@Override
	public void onLoadMore() {
		// Drops rows from the front until at most PAG_MAX_ROWS remain before the next page is
		// requested, so the list stays bounded while the user scrolls forward.
		while (list.size()>Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		page++;
		putAsyncTask(new QueryData(1, this)
				.getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sc:
			showLoadingDialog(getString(R.string.msg_geting));
			page = 1;
			list.clear();
			adapter.notifyDataSetChanged();
			putAsyncTask(new QueryData(1, this).getData());
			break;
		case R.id.ll_back:
			defaultFinish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public Object getData(int what) {
		Object obj = null;
		switch (what) {
		case 1:
			EditText name = (EditText)findViewById(R.id.name);
			EditText key = (EditText)findViewById(R.id.key);
			// The name and key fields are read when each request is built, so text edited after a
			// search also applies to the later pages of that search.
			obj = DataLogic.getInstance().getProposalsList(
					String.valueOf(page), String.valueOf(rows),
					year.getSelectedItem().toString(),name.getText().toString(),key.getText().toString());
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onSuccess(int what, Object obj) {
		dismissLoadingDialog();
		if (obj == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (what) {
			case 1:
				// Rows are appended, not replaced; every path that starts a new search clears list
				// beforehand.
				List<ZxtaBean> listBean = (List<ZxtaBean>) obj;
				for (ZxtaBean bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A short page means the server has no more data: if rows were 10, a reply of 7
				// turns load-more off and a reply of 10 keeps it on.
				if (listBean.size() < rows) {// 返回记录数小于每页记录数
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				// Checked on the whole list, so the toast shows when a search's first page comes
				// back empty.
				if (list.size() == 0) {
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
		Bundle bundle = new Bundle();
		// position-1 skips one leading row of the ListView; the bean is passed as a Parcelable
		// under the key that ZxtaActivity reads.
		bundle.putParcelable("ZxtaBean", list.get(position-1));
		startActivity(ZxtaActivity.class, bundle);
	}
}
