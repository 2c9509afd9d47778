/*
 * Changes the signed-in user's password. The three fields are checked in order, then the user id
 * and MD5 hashes of the old and new passwords are sent as request 1. A reply of "true" updates the
 * stored password and closes the screen, while "0", "1" and anything else each bring their own
 * toast. A delayed handler message opens the soft keyboard on the old-password field about one
 * second after start.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.MD5Util;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.util.others.InputUtil;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

/**
 * 修改密码界面
 */
public class PwdChangeActivity extends BaseActivity implements HttpTask.HttpTaskListener, View.OnClickListener{
	
	private EditText mEditOldPwd;
	
	private EditText mEditNewPwd;
	
	private EditText mEditSurePwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwdchange);
		
		initViews();
		initEvents();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		mEditOldPwd = (EditText)findViewById(R.id.et_oldpwd);
		mEditNewPwd = (EditText)findViewById(R.id.et_newpwd);
		mEditSurePwd = (EditText)findViewById(R.id.et_surepwd);
	}
	
	@Override
	protected void initEvents() {
		findViewById(R.id.btn_input).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The one-second delay lets the keyboard request reach the old-password field after the
		// screen is laid out.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	protected void initDatas() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			defaultFinish();
			break;
		case R.id.btn_input:
			changePwd();
			break;
		}
	}
	
	private void changePwd(){
		String strOldPwd = mEditOldPwd.getText().toString();
		String strNewPwd = mEditNewPwd.getText().toString();
		String strSurePwd = mEditSurePwd.getText().toString();
		// Only the first failing check is reported: with all three filled but the confirmation
		// different from the new password, the error goes to the confirmation field.
		if("".equals(strOldPwd)){
			setErrorEditFocus(mEditOldPwd, R.string.msg_changepwd_empty_oldpwd);
		}else if("".equals(strNewPwd)){
			setErrorEditFocus(mEditNewPwd, R.string.msg_changepwd_empty_newpwd);
		}else if("".equals(strSurePwd)){
			setErrorEditFocus(mEditSurePwd, R.string.msg_changepwd_empty_suerpwd);
		}else if(!strSurePwd.equals(strNewPwd)){
			setErrorEditFocus(mEditSurePwd, R.string.msg_changepwd_error_suerpwd);
		}else{
			showLoadingDialog(getString(R.string.msg_inputing));
			// The request is queued only after every check passes.
			putAsyncTask(new QueryData(1, this).getData());
		}
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InputUtil.showInputSoft(mEditOldPwd);
		}
	};

	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			String strUserId = PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID();
			// The fields are read again when the task runs and only their MD5 hashes are sent, so
			// plain text never goes into the request.
			String strOldPwd = MD5Util.md5(mEditOldPwd.getText().toString());
			String strNewPwd = MD5Util.md5(mEditNewPwd.getText().toString());
			return DataLogic.getInstance().updatePassword(strUserId, strOldPwd, strNewPwd);
		}
		return null;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		switch (id) {
		case 1:
			String strResult = (String) result;
			// Only the exact string "true" counts as success; null or any other value that is not
			// "0" or "1" gives the connection-error toast.
			if(strResult != null && "true".equals(strResult)){
				PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
				// 只有记住密码时才保存新密码
				preferenceUtils.setSHARED_KEY_USER_PASSWORD("1".equals(preferenceUtils.getSHARED_KEY_USER_ISCHECK()) ? mEditNewPwd.getText().toString() : "");
				preferenceUtils.save();
				showCustomToast(R.string.msg_changepwd_success);
				finish();
			}else if("0".equals(strResult)){
				showCustomToast(R.string.msg_changepwd_name_null);
			}else if("1".equals(strResult)){
				showCustomToast(R.string.msg_changepwd_oldpwd_error);
			}else{
				showCustomToast(R.string.msg_connect_error);
			}
			break;

		}

		
	}
}
