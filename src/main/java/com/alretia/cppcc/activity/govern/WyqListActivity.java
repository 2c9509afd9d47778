/*
 * Shows the posts as a paged list with pull-to-refresh and load-more. page and rows are sent with
 * request id 1, and each reply is appended to list. Refresh clears the list and starts again at
 * page 1. Load-more first trims the oldest entries and then asks for the next page. The header
 * action opens WyqAddActivity, and tapping a row passes that row's WyqBean to WyqActivity.
 */
package com.alretia.cppcc.activity.govern;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.WyqListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.WyqBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 委员圈列表
 */
public class WyqListActivity extends BaseActivity implements View.OnClickListener,
		HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner,
		AdapterView.OnItemClickListener {
	/**
	 * Backing data shared with the adapter, so every change is followed by notifyDataSetChanged.
	 */
	private ArrayList<WyqBean> list = new ArrayList<WyqBean>();
	private int page = 1;
	private int rows = Const.PAG_ONE_ROWS;
	// 列表数据适配
	private WyqListAdapter adapter;
	// 下拉刷新列表
	private PullDownListView mPullDownView;
	private ListView listView;
	// 是否第一次更新
	private boolean isFirstUpdate = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyqlist);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_wyq_list_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new WyqListAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initDatas() {
		if (isFirstUpdate) {
			isFirstUpdate = false;
			// 显示加载框
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onLoadMore() {
		// Caps memory use: if list holds PAG_MAX_ROWS + 5 items, the 5 oldest are dropped before
		// the next page is fetched.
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
		case R.id.tv_scan:// 添加
			startActivity(WyqAddActivity.class);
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
			result = DataLogic.getInstance().getHobbyList(String.valueOf(page),
					String.valueOf(rows));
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
				List<WyqBean> listBean = ((List<WyqBean>) result);
				for (WyqBean e : listBean) {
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
		Bundle bundle = new Bundle();
		// The clicked position minus one is used as the list index, so the first data row is taken
		// to be at position 1.
		bundle.putParcelable("WyqBean", list.get(position - 1));
		startActivity(WyqActivity.class, bundle);
	}
}
