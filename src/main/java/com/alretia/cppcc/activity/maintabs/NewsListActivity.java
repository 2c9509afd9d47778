/*
 * Shows a paged list of news items in a pull-down list view. Each load starts a query task with id
 * 1. Its getData call fetches the page named by the page and rows fields, and its onSuccess
 * appends the results to list, the same list the adapter draws from. Refresh resets to page 1 and
 * clears list; load-more advances page and trims the oldest items past a maximum. Tapping a row
 * passes that news item as a parcelable extra to the news screen.
 */
package com.alretia.cppcc.activity.maintabs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.work.NewsActivity;
import com.alretia.cppcc.adapter.NewsListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements
		View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner , AdapterView.OnItemClickListener {

	private PullDownListView mPullDownView;
	private ListView listView;
	private NewsListAdapter adapter;
	
	private ArrayList<News> list = new ArrayList<News>();
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticelist);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.act_maintabs_bottom_workdynamics));
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new NewsListAdapter(NewsListActivity.this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
	}
	
	protected void init() {
		// isFirstUpdate makes init load only once, behind a loading dialog; later loads come from
		// pulling the list.
		if(isFirstUpdate){
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, NewsListActivity.this)
			.getData());
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, NewsListActivity.this).getData());
	}

	@Override
	public void onLoadMore() {
		// Items are dropped from the front until at most Const.PAG_MAX_ROWS remain, so the list
		// stays bounded while new pages are appended; with a limit of 100 and 103 items, the three
		// oldest go.
		while (list.size() > Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		page++;
		putAsyncTask(new QueryData(1, NewsListActivity.this).getData());
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getData(int id) {
		List<News> list = null;
		switch (id) {
		case 1:
			// page and rows are read when the query runs, so the value last set by onRefresh or
			// onLoadMore decides which page is fetched.
			list = DataLogic.getInstance().getNewsList(String.valueOf(page), String.valueOf(rows));
			break;
		}
		return list;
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
			return;
		}
		switch (id) {
		case 1:
			List<News> listBean = (List<News>) result;
			for (News bean : listBean) {
				list.add(bean);
			}
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
			// A short page marks the end: if rows were 20, a reply of 13 items would turn
			// load-more off and one of 20 would keep it on.
			if(listBean.size()<rows){
				mPullDownView.setMore(false);
			}else{
				mPullDownView.setMore(true);
			}
			if(list.size()==0){
				showCustomToast(R.string.msg_no_data);
			}
			break;
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The click position is one ahead of the index in list, so row position 1 opens
		// list.get(0).
		bundle.putParcelable("News", list.get(position-1));
		startActivity(NewsActivity.class, bundle);
	}
}
