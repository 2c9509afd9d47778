/*
 * Shows the signed-in user's meetings as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped entry. Each fetch is tagged with id 1, so getData(1) and
 * onSuccess(1, ...) handle it. getData builds the request from the current page, the page size and
 * the stored user id, and onSuccess appends the returned meetings to the list behind the adapter.
 * Refresh resets page to 1 and empties the list, while load-more advances page, so page must
 * change before a request is queued.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.MeetListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Meet;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class MeetListActivity extends BaseActivity implements View.OnClickListener,HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {
	
	/**
	 * Shared with the adapter by reference; each add, remove or clear here is followed by
	 * notifyDataSetChanged so the view stays in step.
	 */
	private ArrayList<Meet> list = new ArrayList<>();
	private MeetListAdapter adapter;
	private ListView listView;
	private PullDownListView mPullDownView;
	private int page = 1; //页面数，默认开始1
	private int rows = Const.PAG_ONE_ROWS; //每页条数，默认为10
	/**
	 * Lets initDatas show the loading dialog and issue the first fetch only once.
	 */
	private boolean isFirstUpdate = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meetlist);
		initViews();
		initEvents();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_personnalcenter_meet);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mPullDownView = (PullDownListView)findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		listView = (ListView)findViewById(R.id.itemList);
		adapter = new MeetListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void initDatas() {
		if(isFirstUpdate){
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}
	}
	@Override
	public void onRefresh() {
		// The list is cleared before the request because onSuccess only appends; without this a
		// refresh would duplicate rows.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}
	
	@Override
	public void onLoadMore() {
		// 列表超过40条时从头部移除旧数据
		while(list.size() > Const.PAG_MAX_ROWS){
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		// Advanced after trimming and before queueing, since getData reads page when it runs.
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
	public Object getData(int id) {
		switch (id) {
		case 1:
			String userid = PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID();
			List<Meet> meetingList = DataLogic.getInstance().getMeetingList(String.valueOf(page), String.valueOf(rows), userid);
			return meetingList;
		
		}
		return null;
	}
	
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		// On a failed fetch both pull states are still closed, so the list can be pulled again.
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		}else{
			switch (id) {
			case 1:
				List<Meet> listBean = (List<Meet>)result;
				for (Meet bean: listBean){
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A short page ends paging: with 10 rows per page and 7 results, setMore(false)
				// turns load-more off.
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
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle=new Bundle();
		// position is one ahead of the list index, so a tap at position 1 opens list element 0.
		bundle.putSerializable("Meet", list.get(position-1));
		startActivity(MeetActivity.class, bundle);
	}
}
