/*
 * Shows a paged, pull-to-refresh list of news items and opens a tapped item in NewsActivity. Each
 * fetch goes through QueryData with id 1, which routes to getData(1) to request the page and to
 * onSuccess(1) to take the result. The page and rows fields choose which slice to fetch. onRefresh
 * resets to page 1 and empties the list, onLoadMore advances the page, and onSuccess appends the
 * returned items to the shared list that the adapter displays.
 */
package com.alretia.cppcc.activity.work;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.NewsListAdapter;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.base.BaseFragment;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseFragment implements View.OnClickListener,HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener{
	
	private ArrayList<News> list=new ArrayList<News>();
	private ListView listView;
	private NewsListAdapter adapter;
	private PullDownListView mPullDownView;
	/**
	 * This page number starts at 1. onLoadMore raises it, onRefresh resets it, and a failed fetch
	 * steps it back.
	 */
	private int page=1;
	/**
	 * This is the page size sent to the server and also the count that decides whether more pages
	 * exist.
	 */
	private int rows=Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate=true;//是否第一次获取数据
	
	public NewsListFragment() {
		super();
	}
	
	public NewsListFragment(BaseApplication application, Activity activity,
			Context mContext) {
		super(application, activity, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.activity_noticelist, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		findViewById(R.id.include_title).setVisibility(View.GONE);
		mPullDownView=(PullDownListView)findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView=(ListView)findViewById(R.id.itemList);
		adapter=new NewsListAdapter(mContext, list);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void init() {
		// The flag makes only the first call to init show the loading dialog and fetch data; later
		// calls do nothing.
		if(isFirstUpdate){
			isFirstUpdate=false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1,this).getData());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		page=1;
		// The list is cleared before fetching so the page-1 result replaces the old rows instead
		// of being appended after them.
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1,this).getData());

	}

	@Override
	public void onLoadMore() {
		// Drops the oldest entries from the front until at most PAG_MAX_ROWS remain, so the list
		// stays bounded; with a limit of N and N+3 items, the first three go before the next page
		// is appended.
		while(list.size()>Const.PAG_MAX_ROWS){
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		page++;
		putAsyncTask(new QueryData(1,this).getData());
	}

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			// Page and rows are sent as strings; with page 3 and rows R, the server is asked for
			// the third slice of R items.
			return DataLogic.getInstance().getNewsList(String.valueOf(page),String.valueOf(rows));
		default:
			return null;
		}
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
				List<News> listBean = (List<News>) result;
				for (News bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A short page marks the end. If rows is 10 and 7 items arrive, load-more is
				// turned off; a full page of 10 keeps it on.
				if(listBean.size()<rows){
					mPullDownView.setMore(false);
				}else{
					mPullDownView.setMore(true);
				}
				// This runs after appending, so the toast appears only when the whole list is
				// empty, not merely the latest page.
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
		Bundle bundle=new Bundle();
		// Adapter position 1 maps to list index 0, and the item is passed as a Parcelable under
		// the "News" key.
		bundle.putParcelable("News", list.get(position-1));
		startActivity(NewsActivity.class, bundle);
	}

	

}
