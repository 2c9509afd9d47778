/*
 * Shows one proposal from the ZxtaBean intent extra in a non-selectable list header, lists its
 * comments below, and lets the user post a comment or reply and submit a satisfaction rating.
 * Every server call goes through getData and onSuccess under a request code: 1 loads comments, 2
 * posts a comment, 3 posts the rating. pldxid decides whether a post is a reply: item clicks set
 * it and the btn_fpl button clears it. A successful post empties the list and runs code 1 again,
 * so the comments shown are always the last fetch.
 */
package com.alretia.cppcc.activity.govern;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.android.pulldownlist.PullDownListView;
import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.ZxtaPlListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.entity.ZxtaBean;
import com.alretia.cppcc.entity.ZxtaPl;
import com.alretia.cppcc.task.HtmlTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;
import java.util.List;

/** 
* <p>Description: 提案详情、评论及满意度</p>  
*/
public class ZxtaActivity extends BaseActivity implements
		View.OnClickListener, HttpTask.HttpTaskListener, PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener {
	
	private PullDownListView mPullDownView;
	
	private ListView listView;
	
	private ZxtaPlListAdapter adapter;
	
	/**
	 * Comments shown under the header; each code-1 result replaces the whole contents instead of
	 * appending to them.
	 */
	private ArrayList<ZxtaPl> list = new ArrayList<ZxtaPl>();
	
	/**
	 * Proposal passed in the launching intent; getData reads its id, and for posts its user id, on
	 * every request.
	 */
	private ZxtaBean zxtabean;

	// 是否是第一次获取评论
	private boolean isFirstUpdate = true;
	
	/**
	 * Id of the comment being replied to; null makes the next post a top-level comment.
	 */
	private String pldxid;
	
	private View mHeaderView;
	
	private LinearLayout mLlPl;
	private EditText mEtPl;
	
	/**
	 * Display names and sub-ids of at most three satisfaction levels, index-aligned: name[i] is
	 * shown in the dialog and id[i] is sent when that entry is picked.
	 */
	private String[] name = new String[3], id = new String[3];

	/**
	 * Sub-id of the chosen satisfaction level, read by getData case 3 when the rating is posted.
	 */
	private String myd;
	
	private Button mBtnMyd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxta);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_zxta_title);
		//返回
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		//扫描
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		
		mLlPl = (LinearLayout) findViewById(R.id.ll_pl);
		
		mEtPl = (EditText) findViewById(R.id.et_pl);
		
		mPullDownView = (PullDownListView) findViewById(R.id.sreach_list);
		mPullDownView.setRefreshListioner(this);
		
		listView = (ListView) findViewById(R.id.itemList);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeaderView =inflater.inflate(R.layout.slipimgview,null);
		// Added as a non-selectable header, so comment rows follow it in ListView positions.
		listView.addHeaderView(mHeaderView, null, false);
		
		mBtnMyd = (Button)mHeaderView.findViewById(R.id.btn_myd);
		
		adapter = new ZxtaPlListAdapter(this, list);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initEvents() {
		//返回
		findViewById(R.id.ll_back).setOnClickListener(this);
		//扫描
		findViewById(R.id.tv_scan).setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
		
		findViewById(R.id.btn_pl).setOnClickListener(this);
		
		findViewById(R.id.btn_fpl).setOnClickListener(this);
		
		mBtnMyd.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// getExtras() is used without a check, so the activity expects to be started with a bundle
		// such as the one ZxtaListActivity builds.
		zxtabean = (ZxtaBean) getIntent().getExtras().get("ZxtaBean");
		if (zxtabean!=null) {
			((TextView) mHeaderView.findViewById(R.id.tv_title)).setText(zxtabean.getTitle());
			((TextView) mHeaderView.findViewById(R.id.tv_tar)).setText(getString(R.string.act_zxta_tar)+(zxtabean.getName()==null?"":zxtabean.getName()));
			// State and satisfaction codes are turned into display names through the stored system
			// parameters of type pro_state and satisfied.
			String taState = new SystemParamDao(this).getName("pro_state", zxtabean.getState());
			((TextView) mHeaderView.findViewById(R.id.tv_tazt)).setText(getString(R.string.act_zxta_tazt)+taState);
			String myd = new SystemParamDao(this).getName("satisfied", zxtabean.getSatisfied());
			((TextView) mHeaderView.findViewById(R.id.tv_myd)).setText(getString(R.string.act_zxta_myd)+myd);
			((TextView) mHeaderView.findViewById(R.id.tv_myd)).setVisibility(View.VISIBLE);
			((TextView) mHeaderView.findViewById(R.id.tv_context)).setText(zxtabean.getContext());
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// HtmlTask gets the screen width in pixels, the context view and the raw context; the
			// plain setText above fills the view first.
			new HtmlTask(dm.widthPixels, (TextView) mHeaderView.findViewById(R.id.tv_context), zxtabean.getContext()).execute();
			((TextView) mHeaderView.findViewById(R.id.tv_tah)).setText(getString(R.string.act_zxta_tah)+(zxtabean.getTah()==null?"":zxtabean.getTah()));
			((TextView) mHeaderView.findViewById(R.id.tv_zb)).setText(getString(R.string.act_zxta_zb)+(zxtabean.getZhuban()==null?"":zxtabean.getZhuban()));
			((TextView) mHeaderView.findViewById(R.id.tv_xb)).setText(getString(R.string.act_zxta_xb)+(zxtabean.getXieban()==null?"":zxtabean.getXieban()));
			((TextView) mHeaderView.findViewById(R.id.tv_dafudate)).setText(getString(R.string.act_zxta_dfsj)+(zxtabean.getDafudate()==null?"":zxtabean.getDafudate()));
			((TextView) mHeaderView.findViewById(R.id.tv_dafucontext)).setText(zxtabean.getDafucontext()==null?"":zxtabean.getDafucontext());
		}
		Cursor cursor = new SystemParamDao(this).getMyd();
		// Copies at most three rows. If the cursor has fewer, the remaining slots stay null, and a
		// null name[0] keeps the rating dialog from opening.
		for (int i = 0; i < name.length && cursor.moveToNext(); i++) {
			name[i] = cursor.getString(cursor.getColumnIndex(SystemParamDao.COLUMN_NAME_PARAM_VALUE));
			id[i] = cursor.getString(cursor.getColumnIndex(SystemParamDao.COLUMN_NAME_PARAM_SUBID));
		}
		cursor.close();
		//获取评论列表
		if (isFirstUpdate) {
			isFirstUpdate = false;
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}
	}
	
	@Override
	public void onRefresh() {
		showLoadingDialog(getString(R.string.msg_geting));
		// Pull-to-refresh reloads all comments with request code 1; comments have no paging, so
		// onLoadMore does nothing.
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pl:
			// Empty input only shows a toast; nothing is sent.
			if (mEtPl.getText().toString()==null || "".equals(mEtPl.getText().toString())) {
				showCustomToast(R.string.msg_zxtapl_null);
			}else {
				// The list is cleared only once the post succeeds, and then reloaded through case 1.
				showLoadingDialog(getString(R.string.msg_inputing));
				putAsyncTask(new QueryData(2, this).getData());
			}
			break;
		case R.id.ll_back:
			defaultFinish();
			break;
		case R.id.btn_myd:
			// The choice dialog opens only when initDatas found stored satisfaction levels.
			if (name[0]!=null) {
				// 默认选中第一个选项
		        new AlertDialog.Builder(this).setTitle("请选择")  
		          .setIcon(android.R.drawable.ic_dialog_info)  
		          .setSingleChoiceItems(name, 0, new DialogInterface.OnClickListener() {   
		              // which is the tapped index into name, so id[which] is the matching sub-id;
		              // entry 0 is preselected, but nothing is sent until an entry is tapped.
		              @Override  
		              public void onClick(DialogInterface dialog, int which) {  
		              //点击后的触发事件  
		            	  myd = id[which];
		              dialog.dismiss();
		              showLoadingDialog(getString(R.string.msg_inputing));
		              putAsyncTask(new QueryData(3, ZxtaActivity.this).getData());
		            }  
		          }).setNegativeButton("取消", null).show();
			}
			break;
		case R.id.btn_fpl:
			// Clearing pldxid makes the next post a top-level comment rather than a reply.
			pldxid = null;
			mEtPl.setHint("我也说一句...(200字)");
			mLlPl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public Object getData(int what) {
		Object obj = null;
		switch (what) {
		case 1:
			obj = DataLogic.getInstance().getProposalsComment(zxtabean.getId());
			break;
		case 2:
			obj = DataLogic.getInstance().inputProposalsComment(zxtabean.getId(),zxtabean.getUser_id(),PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID(),pldxid,mEtPl.getText().toString());
			break;
		case 3:
			obj = DataLogic.getInstance().inputProposalsSatisfied(zxtabean.getId(),myd);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onSuccess(int what, Object obj) {
		dismissLoadingDialog();
		if (obj == null) {
			showCustomToast(R.string.msg_connect_error);
			mPullDownView.onRefreshComplete();
			mPullDownView.onLoadMoreComplete();
		} else {
			switch (what) {
			case 1:
				// Copying into the existing list keeps the adapter working on the same object it
				// was built with.
				List<ZxtaPl> listBean = (List<ZxtaPl>) obj;
				list.clear();
				for (ZxtaPl bean : listBean) {
					list.add(bean);
				}
				mPullDownView.onRefreshComplete();
				mPullDownView.onLoadMoreComplete();
				adapter.notifyDataSetChanged();
				if (listBean.size() < Const.PAG_ONE_ROWS) {// 返回记录数小于每页记录数
					mPullDownView.setMore(false);
				} else {
					mPullDownView.setMore(false);
				}
				break;
			case 2:
				String reresult = (String) obj;
				// The server's reply string counts as success when it is non-empty.
				if (reresult != null && ! "".equals(reresult)) {
					showCustomToast(R.string.msg_zxtapl_success);
					mEtPl.setText("");
					mLlPl.setVisibility(View.GONE);
					//刷新评论列表
					list.clear();
					adapter.notifyDataSetChanged();
					showLoadingDialog(getString(R.string.msg_geting));
					putAsyncTask(new QueryData(1, this).getData());
				} else {
					showCustomToast(R.string.msg_zxtapl_error);
				}
				break;
			case 3:
				String reresult1 = (String) obj;
				if (reresult1 != null && ! "".equals(reresult1)) {
					showCustomToast(R.string.msg_zxtamyd_success);
					// Hiding the button after a successful rating removes the way to submit
					// another one from this screen.
					mBtnMyd.setVisibility(View.GONE);
				} else {
					showCustomToast(R.string.msg_zxtamyd_error);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The ListView position is shifted by two to index into list, so position 3 reads list
		// index 1; that comment becomes the reply target and its author's name goes in the hint.
		pldxid = list.get(position-2).getPl_id();
		mEtPl.setHint("回复"+list.get(position-2).getPl_name());
		mLlPl.setVisibility(View.VISIBLE);
	}
}
