/*
 * Shows one social-opinion post in a list header and its comments below it, and lets the user post
 * a comment or a reply. initDatas fills the header from the ShmyBean extra, renders its content
 * through HtmlTask at screen width, and loads the comments once. Requests use QueryData id 1 to
 * fetch comments or id 2 to post one. getData performs the call and onSuccess applies the result.
 * A successful post triggers a reload.
 */
package com.alretia.cppcc.activity.govern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ShmyPlListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.ShmyBean;
import com.alretia.cppcc.entity.ShmyPl;
import com.alretia.cppcc.task.HtmlTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 社会民意
 */
public class ShmyActivity extends BaseActivity implements View.OnClickListener,HttpTask.HttpTaskListener,PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener{
	
	private ShmyBean shmybean;
	private PullDownListView mPullDownView; //下拉刷新控件
	private ListView listView;//列表
	private ShmyPlListAdapter adapter;//适配器
	private LinearLayout mLlPl;//发布评论
	private EditText mEtPl;
	private View mHeaderView;//头部视图
	
	private ArrayList<ShmyPl> list = new ArrayList<ShmyPl>();
	
	private boolean isFirstUpdate = true;//判断是否是初始化访问数据
	/**
	 * This holds the id of the comment being replied to, and null means a comment on the post
	 * itself. onItemClick sets it and the btn_fpl button clears it.
	 */
	private String pldxid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxta);// 设置窗体视图
		initViews();
		initEvents();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_shmy_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mLlPl = (LinearLayout) findViewById(R.id.ll_pl);
		mEtPl = (EditText) findViewById(R.id.et_pl);
		//初始化下拉刷新控件
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);//设置监听到刷新控件
		//初始化列表
		listView = (ListView) findViewById(R.id.itemList);
		LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeaderView = inflater.inflate(R.layout.slipimgview3, null);// 头部视图
		// The header is added as not selectable, so taps on it are ignored, but it still takes
		// list position 1 ahead of the comments.
		listView.addHeaderView(mHeaderView, null, false);
		// The header is added before setAdapter, because the list wraps its adapter at that point
		// to make room for headers.
		adapter = new ShmyPlListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initEvents() {
		listView.setOnItemClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_pl).setOnClickListener(this);
		findViewById(R.id.btn_fpl).setOnClickListener(this);
	}
	
	@Override
	protected void initDatas() {
		Intent intent = getIntent();
		// The Intent must carry extras. A missing ShmyBean skips the header fill, and the getData
		// calls later read shmybean's id.
		shmybean = (ShmyBean) intent.getExtras().get("ShmyBean");//获取传递的社会民意展示
		if(shmybean!=null){
			TextView mTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
			mTitle.setText(shmybean.getTitle());
			TextView mName = (TextView) mHeaderView.findViewById(R.id.tv_tar);//发布人
			mName.setText(getString(R.string.act_shmy_fbr)+(shmybean.getName() == null? "":shmybean.getName()));
			TextView mTime = (TextView) mHeaderView.findViewById(R.id.tv_tazt);//时间
			mTime.setText(getString(R.string.act_shmy_sj)+shmybean.getOptimestr());
			TextView mContent = (TextView) mHeaderView.findViewById(R.id.tv_context);//内容
			DisplayMetrics metric = new DisplayMetrics(); 
	        getWindowManager().getDefaultDisplay().getMetrics(metric);
			// HtmlTask takes the screen width in pixels, the content view and the post's content.
			new HtmlTask(metric.widthPixels, mContent, shmybean.getContext()).execute();    
		}
		// The flag limits the automatic comment load to the first initDatas call and is cleared
		// before the request goes out.
		if(isFirstUpdate){
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());//第一次进来获取评论
		}
	}
	
	@Override
	public void onRefresh() {
		showLoadingDialog(getString(R.string.msg_geting));
		// A refresh reloads the full comment list because there is no paging.
		putAsyncTask(new QueryData(1, this).getData());//刷新评论
	}
	
	/** 不用加分页 */
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		case R.id.btn_pl:
			// Only non-empty input is posted. Empty input shows a toast and sends nothing.
			if(mEtPl.getText().toString()!=null && !"".equals(mEtPl.getText().toString())){
				showLoadingDialog(getString(R.string.msg_inputing));
				putAsyncTask(new QueryData(2, this).getData());//发布评论接口
			}else{
				showCustomToast(R.string.msg_zxtapl_null);
			}
			break;
		case R.id.btn_fpl:
			// Clearing pldxid turns the next post into a top-level comment instead of a reply to
			// an earlier tapped comment.
			pldxid = null;
			mEtPl.setHint("我也说一句...(200字)");
			mLlPl.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public Object getData(int id) {
		Object result = null;
		switch (id) {
		case 1:
			result = DataLogic.getInstance().getOpinionComment(shmybean.getId());//获取社会民意评论接口
			break;
		case 2:
			// The arguments are the post id, its fb_id, the logged-in user id from preferences,
			// the reply target (pldxid, which may be null) and the typed text.
			result = DataLogic.getInstance().inputOpinionComment(shmybean.getId(), shmybean.getFb_id(), PreferenceUtils.getInstance(ShmyActivity.this)
					.getSHARED_KEY_USER_ID(), pldxid,mEtPl.getText().toString());//发布评论接口
			break;
		default:
			break;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (id) {
			case 1:
				List<ShmyPl> listBean = (List<ShmyPl>) result;
				// The list is cleared before refilling, so each fetch replaces all comments.
				list.clear();
				for(ShmyPl bean:listBean){
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				// Load-more is always off, since one fetch returns every comment.
				mPullDownView.setMore(false);
				break;
			case 2:
				String reresult = (String) result;
				// A null or empty reply string counts as a failed post. The input stays as typed
				// and the panel stays open.
				if (reresult == null || "".equals(reresult)) {
					showCustomToast(R.string.msg_zxtapl_error);
				} else {
					showCustomToast(R.string.msg_zxtapl_success);
					mEtPl.setText("");
					mLlPl.setVisibility(View.GONE);
					showLoadingDialog(getString(R.string.msg_geting));
					// After a successful post, the comments are fetched again so the new one
					// appears.
					putAsyncTask(new QueryData(1, this).getData());//前一步完成后刷新数据
				}
				break;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The offset of 2 maps the tapped row onto list, so position 2 is index 0. The tapped
		// comment's id becomes the reply target, and its author's name goes into the hint.
		pldxid = list.get(position-2).getPl_id();
		mEtPl.setHint("回复"+list.get(position-2).getPl_name());
		mLlPl.setVisibility(View.VISIBLE);
	}
	
}
