/*
 * Shows the current user's notices as a paged, pull-to-refresh list and opens a tapped notice in
 * NoticeActivity. Each fetch goes through QueryData id 1 to getData(1), which asks DataLogic for
 * one page of notices for the stored user id. The result reaches onSuccess(1), which appends it to
 * the list the adapter shows. onRefresh resets to page 1 and clears the list, onLoadMore trims old
 * rows and advances the page, and a failed fetch steps the page back.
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
import com.alretia.cppcc.adapter.NoticeListAdapter;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.base.BaseFragment;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Notice;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告
 *
 */
public class NoticeListFragment extends BaseFragment implements View.OnClickListener,HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener{
	private ArrayList<Notice> list=new ArrayList<Notice>();
	private ListView listView;
	private NoticeListAdapter adapter;
	private PullDownListView mPullDownView;
	/**
	 * This page number starts at 1 and is sent with each request along with rows.
	 */
	private int page=1;
	private int rows=Const.PAG_ONE_ROWS;
	private boolean isFirstUpdate=true;//是否第一次获取数据
	
	public NoticeListFragment() {
		super();
	}
	
	public NoticeListFragment(BaseApplication application, Activity activity,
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
		adapter=new NoticeListAdapter(mContext, list);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void init() {
		// The first call fetches with a loading dialog; the flag then turns off, so later calls
		// skip loading.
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
		// Clearing first lets the page-1 result replace the old rows instead of being added after
		// them.
		list.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1,this).getData());

	}

	@Override
	public void onLoadMore() {
		// Removes the oldest rows until at most PAG_MAX_ROWS remain; with a limit of N and N+2
		// rows, the first two go.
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
			// The user id is read from preferences on each request rather than kept in a field.
			String userid = PreferenceUtils.getInstance(mContext).getSHARED_KEY_USER_ID();
			return DataLogic.getInstance().getNoticeList(userid,String.valueOf(page),String.valueOf(rows));
		default:
			return null;
		}
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		// A null result means the request failed.
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (id) {
			case 1:
				List<Notice> listBean = (List<Notice>) result;
				for (Notice bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A reply shorter than rows means no further page. With rows 10, 6 items turn
				// load-more off and 10 keep it on.
				if(listBean.size()<rows){
					mPullDownView.setMore(false);
				}else{
					mPullDownView.setMore(true);
				}
				// This checks the whole list after appending, so it fires only when nothing at all
				// has loaded.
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
		// Position 1 maps to list index 0, and the notice goes under the "Notice" key that
		// NoticeActivity reads.
		bundle.putParcelable("Notice", list.get(position-1));
		startActivity(NoticeActivity.class, bundle);
	}

	

}
