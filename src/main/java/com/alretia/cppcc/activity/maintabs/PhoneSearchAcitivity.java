/*
 * Searches the contact directory by the keyword typed in the page and lists matching people in a
 * pull-down list that pages 20 rows at a time. Nothing loads on open. The search button resets to
 * page 1 and starts a query task with id 1; its getData call reads the keyword and page at that
 * moment, and its onSuccess appends the results to dlist, the adapter's list. Refresh repeats the
 * search from page 1, load-more fetches the next page, and a row tap opens that person's info
 * screen with isedit false.
 */
package com.alretia.cppcc.activity.maintabs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.personalcenter.MyInfoActivity;
import com.alretia.cppcc.adapter.PhoneSearchAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.PhoneSearch;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;

public class PhoneSearchAcitivity extends BaseActivity implements PullDownListView.OnRefreshListioner, View.OnClickListener ,HttpTask.HttpTaskListener{
	private PullDownListView mPullDownView;
    private Long typeId;
    ListView listview = null;
    PhoneSearchAdapter  adapter = null;
    ArrayList<PhoneSearch> dlist = new ArrayList<PhoneSearch>();
    private int page = 1;
	private int rows = 20;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search:
			page = 1;
			dlist.clear();
			adapter.notifyDataSetChanged();
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, PhoneSearchAcitivity.this)
					.getData());
			break;
		case R.id.ll_back:
			PhoneSearchAcitivity.this.finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basepulllist);	
		initViews();
		initEvents();
		initDatas();
		
	
	}
	@Override
	protected void initViews() {
		setMyTitle("通讯录查询");
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		
	}
	@Override
	protected void initEvents() {
		
	}
	@Override
	protected void initDatas() {
		// The list and adapter are built here rather than in initViews, but still within onCreate,
		// before any button can be tapped.
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		
		listview=(ListView) findViewById(R.id.list);
		adapter = new PhoneSearchAdapter(PhoneSearchAcitivity.this, dlist,true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Bundle bundle = new Bundle();
				 // position is one ahead of the index in dlist, so row position 1 opens
				 // dlist.get(0).
				 bundle.putString("id", dlist.get(position-1).getId());
				 bundle.putBoolean("isedit", false);
			     startActivity(MyInfoActivity.class, bundle);
			}
		});
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		dlist.clear();
		adapter.notifyDataSetChanged();
		putAsyncTask(new QueryData(1, PhoneSearchAcitivity.this).getData());
	}
	@Override
	public void onLoadMore() {
		page++;
		putAsyncTask(new QueryData(1, PhoneSearchAcitivity.this).getData());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getData(int id) {
		ArrayList<PhoneSearch> list = null;
		switch (id) {
		case 1:
			// The keyword is read from the text box when the query runs, so a refresh or load-more
			// uses whatever is typed then, not the text of the first search.
			list = (ArrayList<PhoneSearch>) DataLogic.getInstance().getTxlList(page, rows, ((EditText)findViewById(R.id.keyword)).getText().toString());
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
		if (id==1) {
			ArrayList<PhoneSearch> listBean = (ArrayList<PhoneSearch>) result;
			
			for (PhoneSearch bean : listBean) {
				dlist.add(bean);
			}
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
			adapter.notifyDataSetChanged();
			// Fewer than 20 results mark the end: 20 keeps load-more on, 7 turns it off.
			if(listBean.size()<rows){
				mPullDownView.setMore(false);
			}else{
				mPullDownView.setMore(true);
			}
			// An empty result swaps the list for the no-text view; any result swaps back.
			if(dlist.size()==0){
				findViewById(R.id.sreach_list).setVisibility(View.GONE);
				findViewById(R.id.notext).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.notext).setVisibility(View.GONE);
				findViewById(R.id.sreach_list).setVisibility(View.VISIBLE);
			}
		}
	}
}
