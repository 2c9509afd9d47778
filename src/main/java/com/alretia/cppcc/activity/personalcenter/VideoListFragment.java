/*
 * Shows a paged list of Vedio items fetched with DataLogic.getStudyVideoList, using pull-down to
 * reload and pull-up to load more. Every request uses id 1, which selects the video-list branch in
 * both getData and onSuccess. getData reads the shared page and rows fields, so each caller
 * updates page before queuing the task. Replies are appended to list, load-more is switched on or
 * off by page size, and tapping a row opens VideoActivity with that item.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.annotation.SuppressLint;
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
import com.alretia.cppcc.adapter.VedioListAdapter;
import com.alretia.cppcc.base.BaseApplication;
import com.alretia.cppcc.base.BaseFragment;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Vedio;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {
	private PullDownListView mPullDownView;
    private ListView listView;
    private VedioListAdapter adapter;
    private ArrayList<Vedio> list = new ArrayList<Vedio>();//视频list
    private int page = 1;//页码
    /**
     * Page size sent to the server; onSuccess also compares the reply length against it to decide
     * whether more pages exist.
     */
    private int rows = Const.PAG_ONE_ROWS;//每页数目
    /**
     * Makes init start the first fetch only once, even if init is called again.
     */
    private boolean isFirstUpdate = true;

	/**
	 * Public no-arg constructor that the fragment framework needs when it recreates the fragment
	 * itself.
	 */
	public VideoListFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public VideoListFragment(BaseApplication mBaseApplication, Activity activity,
			Context context) {
		super(mBaseApplication, activity, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_noticelist, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		// View.GONE hides the layout's own title bar.
		findViewById(R.id.include_title).setVisibility(View.GONE);
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
        mPullDownView.setRefreshListioner(this);
		listView = (ListView) findViewById(R.id.itemList);
		adapter = new VedioListAdapter(mContext, list);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void init() {
		if(isFirstUpdate == true){
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			// Always asks for page 1, since page has not moved from its initial value yet.
			putAsyncTask(new QueryData(1, this).getData());
		}
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// page is reset and list emptied before the request, so the reply is appended to an empty
		// list instead of after stale rows.
		page = 1;
		list.clear();//清空list里面所有数据
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, this).getData());
	}
	
	//上拉加载
	@Override
	public void onLoadMore() {
		// Drops the oldest rows from the front until at most PAG_MAX_ROWS remain. A list holding
		// PAG_MAX_ROWS + 5 rows loses its first 5.
		while(list.size() > Const.PAG_MAX_ROWS ){
			list.remove(0);
		}
		adapter.notifyDataSetChanged();
		// Trimming does not change page, which keeps counting pages on the server side.
		page ++;
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public Object getData(int id) {
		List<Vedio> result = null;
		switch (id) {
		case 1://视频列表
			// page and rows are read when the task runs getData, after the caller has already
			// changed page.
			result = DataLogic.getInstance().getStudyVideoList(String.valueOf(page), String.valueOf(rows));
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if(result == null){
			showCustomToast(R.string.msg_connect_error);
			// The failed page is asked for again by the next load-more.
			page = Math.max(page - 1, 1);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		}else{
			switch (id) {
			case 1://视频列表
				List<Vedio> listBean = (List<Vedio>) result;
				for(Vedio bean: listBean){
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// A reply shorter than rows means the last page has been reached, so load-more is
				// turned off. A full page keeps it on.
				if(listBean.size() < rows){
					mPullDownView.setMore(false);
				}else{
					mPullDownView.setMore(true);
				}
				// The no-data toast depends on the whole list, not on the latest page being empty.
				if(list.size() == 0){
					showCustomToast(R.string.msg_no_data);
				}
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The tapped position is shifted down by one before indexing list, so position 1 opens
		// list entry 0.
		bundle.putParcelable("Vedio", list.get(position-1));
		startActivity(VideoActivity.class, bundle);
	}

}
