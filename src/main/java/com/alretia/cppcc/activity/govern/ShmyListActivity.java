/*
 * Shows a paged, pull-to-refresh list of ShmyBean items from DataLogic.getOpinionList and opens
 * ShmyActivity for the tapped row. Every fetch is started through QueryData with type 1 and this
 * activity as listener: getData(1) makes the request with the current page and rows, and
 * onSuccess(1, ...) appends the returned beans to list, which backs the adapter. Refresh resets
 * page and empties list before fetching. Load-more trims old entries and advances page before
 * fetching. The activity keeps no other state between requests.
 */
package com.alretia.cppcc.activity.govern;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ShmyListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.ShmyBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会民意
 * @Package com.alretia.cppcc.activity.govern
 *
 */
public class ShmyListActivity extends BaseActivity implements View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {
	
	/**
	 * Pull-to-refresh container whose refresh and load-more gestures call back into this activity.
	 */
	private PullDownListView mPullDownView;
	private ListView listView;
	/**
	 * Backing data for the adapter; it is changed in place, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ShmyBean> list = new ArrayList<ShmyBean>();
	private ShmyListAdapter adapter;
	/**
	 * One-based page number sent with the next request.
	 */
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	/**
	 * Makes initDatas start the first load only once.
	 */
	private boolean isFirstUpdate = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxtalist);
		// The shared activity_zxtalist layout includes a yeaylayout block that this list does not
		// use.
		findViewById(R.id.yeaylayout).setVisibility(View.GONE);
		
		// The order matters: initViews creates listView and the adapter, which initEvents and the
		// first fetch in initDatas depend on.
		initViews();
		initEvents();
		initDatas();
	}

	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_shmy_list_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		
		adapter = new ShmyListAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		if (isFirstUpdate) {
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			// The loading dialog opened here is closed in onSuccess, on both success and failure.
			putAsyncTask(new QueryData(1, this).getData());
		}
	}

	
	@Override
	public void onRefresh() {
		page = 1;
		// The old rows are cleared before the request, so page 1 replaces rather than extends the
		// list.
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}

	
	@Override
	public void onLoadMore() {
		// Removes rows from the head until at most PAG_MAX_ROWS remain, which bounds memory as
		// pages accumulate. For example, PAG_MAX_ROWS plus 3 rows lose their first 3.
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
		}
	}

	@Override
	public Object getData(int type) {
		Object obj = null;
		switch (type) {
		case 1:
			// Both paging values travel as decimal strings, for example page 2 with rows as
			// configured in Const.
			obj = DataLogic.getInstance().getOpinionList(String.valueOf(page), String.valueOf(rows));
			break;
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int type, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			// Both completion calls are made because a failure can follow either a refresh or a
			// load-more.
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			return;
		}
		switch (type) {
		case 1:
			List<ShmyBean> listBean = (List<ShmyBean>) result;
			for (ShmyBean bean : listBean) {
				list.add(bean);
			}
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
			// A reply shorter than rows is treated as the last page. If rows were 10, a reply of 7
			// turns load-more off and a reply of 10 keeps it on.
			if (listBean.size() < rows) {
				mPullDownView.setMore(false);
			} else {
				mPullDownView.setMore(true);
			}
			// The list can only be empty here when page 1 came back with no items.
			if (list.size() == 0) {
				showCustomToast(R.string.msg_no_data);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Adapter positions run one ahead of list indexes, so position 1 maps to list index 0.
		bundle.putParcelable("ShmyBean", list.get(position - 1));
		startActivity(ShmyActivity.class, bundle);
	}
	
}
