/*
 * Shows one activity's details and lets the user reply to it. The ZxhdBean comes either from the
 * extras or from a fetch by id (request 2). Only state "001" shows the reply view. Choosing the
 * first option sends state "002" with an empty reason, and the second asks for a reason and sends
 * "003", both as request 1. A failed reply puts state back to "001", and onSuccess re-runs checkCx
 * after a reply succeeds. Back and the back key both start ZxhdListActivity if no activity in the
 * application's list has that name, then finish.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.InitActivity;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.ZxhdBean;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;

public class ZxhdActivity extends BaseActivity implements HttpTask.HttpTaskListener, View.OnClickListener {
	/**
	 * Null until request 2 returns when the screen is opened with only an id.
	 */
	private ZxhdBean zxhdBean;
	/**
	 * "001" is the only value that shows the reply view and lets check() open the choice dialog.
	 */
	private String state;//状态
	/**
	 * Sent together with state in request 1; empty for the first choice, typed text for the
	 * second.
	 */
	private String leave;//请假事由
	private String zxhdid;//活动id
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxhd);
		// finish() inside isExistCheck does not end onCreate, so the init calls below still run.
		isExistCheck();
		initViews();
    	initEvents();
		initDatas();
	}
	
	//判断如果activity没加入堆栈中则跳转到登录界面
	private void isExistCheck() {
		ArrayList<Activity> activities = mApplication.getmActivities();
		// A list of exactly one entry is treated as nothing else being open, so the user is sent
		// to InitActivity instead.
		if(activities.size() == 1){
			startActivity(InitActivity.class);
			finish();
		}
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_zxhd_titlea);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_right).setVisibility(View.GONE);
		findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.tv_arrange).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		Bundle bundle = getIntent().getExtras();
		zxhdBean = (ZxhdBean) bundle.get("ZxhdBean");
		// With a bean in the extras the screen fills at once. Otherwise only the "id" string is
		// known and the details arrive in onSuccess case 2.
		if(zxhdBean != null){
			zxhdid = zxhdBean.getId();
			state = zxhdBean.getState();
			checkCx();
			((TextView) findViewById(R.id.tv_titlename)).setText(zxhdBean.getTitle());//活动标题
			((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.act_zxhd_sj)+DateUtils.formatDate(this, Long.parseLong(zxhdBean.getStart_time()))+"~"+DateUtils.formatDate(this, Long.parseLong(zxhdBean.getEnd_time())));//活动时间
			((TextView) findViewById(R.id.tv_address)).setText(getString(R.string.act_zxhd_addr)+zxhdBean.getAddress());//活动地址
			((TextView) findViewById(R.id.tv_llr)).setText(getString(R.string.act_zxhd_llr)+zxhdBean.getLinkman());//联络人
			((TextView) findViewById(R.id.tv_lldh)).setText(getString(R.string.act_zxhd_lldh)+zxhdBean.getLinkman_phone());//联络人电话
			((TextView) findViewById(R.id.tv_llyx)).setText(getString(R.string.act_zxhd_llyx)+zxhdBean.getLinkman_email());//联络人邮箱
			((TextView) findViewById(R.id.tv_content)).setText(zxhdBean.getContext());//活动内容
		}else{
			zxhdid = bundle.getString("id");
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(2, this).getData());
		}
	}

	 //按返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back handling as the ll_back view. Afterwards super.onKeyDown still receives the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ArrayList<Activity> activities = mApplication.getmActivities();
			boolean flag = false;
			for(Activity activity:activities){
				// Matching by substring of the class name means any class whose name contains
				// "ZxhdListActivity" counts as the list screen.
				if(activity.getClass().getName().toString().contains("ZxhdListActivity")){
					flag = true;
				}
			}
			if(!flag){
				startActivity(ZxhdListActivity.class);
			}
			defaultFinish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_scan:
			// The state check stops the dialog from opening once a reply has changed state, even
			// if the view is still shown.
			if("001".equals(state)){
				check();
			}
			break;
		case R.id.tv_arrange://活动安排
			Bundle bundle = new Bundle();
			// zxhdid is set in initDatas either way, also when the detail fetch failed
			bundle.putString("mActid", zxhdid);
			startActivity(ArrangeDateActivity.class, bundle);
			break;
		case R.id.ll_back://返回
			ArrayList<Activity> activities = mApplication.getmActivities();
			boolean flag = false;
			for(Activity activity:activities){
				if(activity.getClass().getName().toString().contains("ZxhdListActivity")){
					flag = true;
				}
			}
			if(!flag){
				startActivity(ZxhdListActivity.class);
			}
			defaultFinish();
			break;
		}
	}
	
	private void check() {
		// Item 0 is pre-checked, but the listener fires only when the user taps an item.
		final String[] items = new String[]{"出席","请假"};   
		new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
			.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The first item sends its reply at once. The second opens a reason dialog and
					// passes this dialog along, so it can be closed once a reason is sent.
					if(which == 0){
						state = "002";
						leave = "";
						dialog.dismiss();
						showLoadingDialog(getString(R.string.msg_inputing));
						putAsyncTask(new QueryData(1, ZxhdActivity.this).getData());
					}else{
						inputReason(dialog);
					}
				}
		}).setNegativeButton("取消", null).show();
	}
	
	//请假事由
	private void inputReason(final DialogInterface dig) {
		View view = LayoutInflater.from(ZxhdActivity.this).inflate(R.layout.reasonview, null);
		final EditText etReason = (EditText) view.findViewById(R.id.et_reason);
		new AlertDialog.Builder(this).setTitle("请假事由").setView(view).setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("提交", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					leave = etReason.getText().toString();
					// An empty reason shows an error toast and sends nothing; state and the first
					// dialog are left as they were.
					if(leave == null || "".equals(leave)){
						showCustomToast(R.string.msg_zxhdtj_error);
					}else{
						state = "003";
						dig.dismiss();
						showLoadingDialog(getString(R.string.msg_inputing));
						putAsyncTask(new QueryData(1, ZxhdActivity.this).getData());
					}
				}
			}).setNegativeButton("取消", null).show();
	}
	
	@Override
	public Object getData(int id) {
		Object result = null;
		switch (id) {
		case 1://提交出席/请假
			// Sends the bean's id, the stored user id, the chosen state and the reason.
			result = DataLogic.getInstance().updateActivity(zxhdBean.getId(), PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID(),
					state, leave);
			break;
		case 2://获取活动详情
			// Uses zxhdid from the extras because the bean is not known yet.
			result = DataLogic.getInstance().getActivity(zxhdid, PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID());
			break;
		}
		return result;
	}

	//控制状态
	private void checkCx() {
		// The reply view is hidden with INVISIBLE rather than GONE, so it keeps its place in the
		// layout.
		if("001".equals(state)){
			findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if(result == null){
			showCustomToast(R.string.msg_connect_error);
			// Only a failed reply resets state; a failed detail fetch leaves the fields as the
			// layout shows them.
			if(id == 1){
				// 回执未送达，可再次回执
				state = "001";
			}
		}else{
			switch (id) {
			case 1:
				// A reply is treated as a String here.
				String reresult = (String) result;
				// A non-empty reply string counts as success. checkCx then hides the reply button,
				// because state is no longer "001".
				if(reresult != null && !"".equals(reresult)){
					showCustomToast(R.string.msg_zxhd_success);
					checkCx();
				}else{
					showCustomToast(R.string.msg_zxhd_error);
					// The view was never hidden for this attempt, so resetting state to "001" lets
					// the user reply again.
					state = "001";
				}
				break;
			case 2:
				zxhdBean = (ZxhdBean) result;
				// A non-null bean fills the screen the same way initDatas does, and its state
				// decides whether the reply view shows.
				if(zxhdBean != null){
					state = zxhdBean.getState();
					checkCx();
					((TextView) findViewById(R.id.tv_titlename)).setText(zxhdBean.getTitle());//活动标题
					((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.act_zxhd_sj)+DateUtils.formatDate(this, Long.parseLong(zxhdBean.getStart_time()))+"~"+DateUtils.formatDate(this, Long.parseLong(zxhdBean.getEnd_time())));//活动时间
					((TextView) findViewById(R.id.tv_address)).setText(getString(R.string.act_zxhd_addr)+zxhdBean.getAddress());//活动地址
					((TextView) findViewById(R.id.tv_llr)).setText(getString(R.string.act_zxhd_llr)+zxhdBean.getLinkman());//联络人
					((TextView) findViewById(R.id.tv_lldh)).setText(getString(R.string.act_zxhd_lldh)+zxhdBean.getLinkman_phone());//联络人电话
					((TextView) findViewById(R.id.tv_llyx)).setText(getString(R.string.act_zxhd_llyx)+zxhdBean.getLinkman_email());//联络人邮箱
					((TextView) findViewById(R.id.tv_content)).setText(zxhdBean.getContext());//活动内容
				}
				break;
			}
		}
	}
}
