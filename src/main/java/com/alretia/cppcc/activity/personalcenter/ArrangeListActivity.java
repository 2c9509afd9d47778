/*
 * Lists the arrangements for one meeting on one date, both taken from the launching intent, in a
 * pull-down list. initDatas triggers a single first load. Pull-to-refresh clears the list and
 * reloads it, and load-more trims the front of the list before requesting again. Every request is
 * task 1, which getData answers; onSuccess appends the reply to the shared list and ends any
 * running refresh or load-more animation.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ArrangeListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.MeetArrange;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class ArrangeListActivity extends BaseActivity implements
		 View.OnClickListener,HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner,
		AdapterView.OnItemClickListener {
	
	private PullDownListView mPullDownView;
	private ListView listView;

	/**
	 * The adapter holds this same list object, so every change here needs notifyDataSetChanged
	 * before it appears.
	 */
	private ArrayList<MeetArrange>list=new ArrayList<MeetArrange>();
	private ArrangeListAdapter adapter;
	
	private int page=1;
	private int rows=Const.PAG_ONE_ROWS;
	/**
	 * Ensures initDatas starts the first load only once, even if it is called again.
	 */
	private boolean isFirstUpdate=true;
	private String mDate;
	private String mMeetId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangelist);
		
		initViews();
		initEvents();
		initDatas();
	}

	protected void initViews() {
		// The extras are read here rather than in initDatas because the title needs mDate.
		Bundle bundle = getIntent().getExtras(); 
		mDate = bundle.getString("Date");
		mMeetId = bundle.getString("MeetId");
		
		setMyTitle(mDate);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		
		mPullDownView = (PullDownListView)findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		
		listView= (ListView)findViewById(R.id.itemList);
		adapter = new ArrangeListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		 listView.setOnItemClickListener(this);

	}
	
	protected void initDatas() {
		if(isFirstUpdate){
			isFirstUpdate=false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}
	}
	
	public void onRefresh() {
		// The list is emptied and redrawn before the request, so stale rows disappear at once. The
		// reply is then appended to the empty list.
		page = 1;
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}
	
	public void onLoadMore() {
		// keep at most four pages of items in memory
		while (list.size() > rows * 4) {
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
	public Object getData(int taskId) {
		Object data = null;
		switch (taskId) {
		case 1:
			data = DataLogic.getInstance().getMeetingDate(mMeetId,mDate);
			
			break;
		}
		return data;
	}
	
	@Override
	public void onSuccess(int taskId, Object result) {
		dismissLoadingDialog();
		// Both completion calls run on success and on failure, because either gesture may have
		// started the request.
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (taskId) {
			case 1:
				@SuppressWarnings("unchecked")
				List<MeetArrange>listBean=(List<MeetArrange>)result; 
				
				for (MeetArrange bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();

				adapter.notifyDataSetChanged();
				// getMeetingDate has no pages: one reply holds the whole day, so there is no more to
				// load.
				mPullDownView.setMore(false);

				// The check runs after appending, so the message appears only when the list holds
				// nothing at all.
				if (list.size() == 0) {
					showCustomToast(R.string.msg_no_data);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
