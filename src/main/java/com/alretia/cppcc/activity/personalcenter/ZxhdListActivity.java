/*
 * Shows a paged, pull-to-refresh list of ZxhdBean items loaded for the stored user id, and opens
 * ZxhdActivity for a tapped item. Each fetch queues a QueryData for id 1. That request comes back
 * here through getData(1), which builds the request, and onSuccess(1, result), which receives the
 * rows. The fields page and list are shared by these steps: onRefresh resets them, onLoadMore
 * advances page and trims list, and onSuccess appends each returned page to list.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ZxhdListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.ZxhdBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class ZxhdListActivity extends BaseActivity implements View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {

	private PullDownListView mPullDownView;
	private ListView listView;
	/**
	 * Backing data for the adapter, which is built on this same list, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<ZxhdBean> list = new ArrayList<ZxhdBean>();
	private ZxhdListAdapter adapter;

	private int page = 1;// 页数
	private int rows = Const.PAG_ONE_ROWS;

	/**
	 * Makes initDatas run its first load, with the loading dialog, only once per instance.
	 */
	private boolean isFirstUpdate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zxtalist);

		findViewById(R.id.yeaylayout).setVisibility(View.GONE);

		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_zxhd_list_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);

		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new ZxhdListAdapter(this, list);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initDatas() {
		if (isFirstUpdate) {
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this)
					.getData());
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Clears old rows before the fetch so the page-1 results replace the list rather than
		// being appended to it.
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this)
				.getData());
	}

	@Override
	public void onLoadMore() {
		// Drops the oldest rows from the front until at most PAG_MAX_ROWS remain, before the next
		// page is appended. For example, with a cap of 50 and 53 rows held, the first 3 are
		// removed.
		while (list.size() > Const.PAG_MAX_ROWS) {
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		// Raised before the task is queued so that getData reads the new page number.
		page++;
		putAsyncTask(new QueryData(1, this)
				.getData());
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
		Object object = null;
		switch (id) {
		case 1:
			// Page and row count are sent as strings, along with the user id saved in preferences.
			object = DataLogic.getInstance().getActivityList(page + "", rows + "", PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID());
			break;
		default:
			break;
		}

		return object;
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
				List<ZxhdBean> listBean = ((List<ZxhdBean>)result);
				for(ZxhdBean bean : listBean) {
					list.add(bean);
				}
				
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				
				// A page shorter than rows means there is nothing further to load. For example,
				// with rows of 10 and 7 returned, load-more is turned off.
				if(listBean.size() < rows) {
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(true);
				}
				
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Adapter position 1 maps to list index 0, so the position is shifted down by one before
		// indexing.
		bundle.putParcelable("ZxhdBean", list.get(position - 1));
		startActivity(ZxhdActivity.class, bundle);
	}
}
