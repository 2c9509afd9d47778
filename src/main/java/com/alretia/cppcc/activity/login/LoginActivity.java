/*
 * Login screen that checks an account name and password against the server and, on success, stores
 * the returned profile in preferences before opening the main tabs. initDatas may fill in
 * remembered credentials and log in at once; otherwise it raises the keyboard after a second. The
 * button and auto-login both go through login, which validates the fields and queues request 1.
 * getData performs the call and onSuccess reads the reply, where the ids "error0" and "error1"
 * mark an unknown account and a wrong password. mIsChecked decides whether the typed password and
 * the remember flag are persisted.
 */
package com.alretia.cppcc.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.maintabs.MainTabActivity;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.MD5Util;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.util.others.InputUtil;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.List;

public class LoginActivity extends BaseActivity implements HttpTask.HttpTaskListener, View.OnClickListener {

    private Button mBtnConfirm;

    private TextView mTvCheck;

    private EditText mEditUsername;
    private EditText mEditPwd;

    /**
     * Remember-credentials toggle: it starts off, is set from the stored flag in initDatas, is
     * flipped by tv_remberpwd and is written back as "1" or "0" after a successful login.
     */
    private boolean mIsChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initEvents();
        initDatas();
    }

	@Override
	protected void initViews() {
        mBtnConfirm = (Button) findViewById(R.id.btn_login);
        mTvCheck = (TextView) findViewById(R.id.tv_remberpwd);
        mEditUsername = (EditText) findViewById(R.id.edt_name);
        mEditPwd = (EditText) findViewById(R.id.edt_pwd);
	}

	@Override
	protected void initEvents() {
		mTvCheck.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
        String strIsCheck = preferenceUtils.getSHARED_KEY_USER_ISCHECK();
        // Only the exact string "1" counts as remembered; null or any other value takes the
        // keyboard path instead.
        if (strIsCheck != null && strIsCheck.equals("1")) {
        	mIsChecked = true;
        	String un = preferenceUtils.getSHARED_KEY_USER_NAME();
            String pd = preferenceUtils.getSHARED_KEY_USER_PASSWORD();
        	// Blank stored values are skipped, so the fields keep what the layout gives them;
        	// login then rejects an empty field with its own message.
        	if(un != null && !un.trim().equals("")){
        		mEditUsername.setText(un);
        	}
            if(pd != null && !pd.trim().equals("")){
        		mEditPwd.setText(pd);
        	}
            upDateChecked();
            // Auto-login runs straight away with the restored values, so a remembered user leaves
            // this screen as soon as the server accepts them.
            login();
        }else{
        	mHandler.sendEmptyMessageDelayed(0, 1000);
        }
	}

	/**
	 * Posted from initDatas with a one-second delay when nothing is remembered; it opens the soft
	 * keyboard on the username field.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InputUtil.showInputSoft(mEditUsername);
		}
	};
	
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_remberpwd:
            // 自己记住用户名密码：true/false
            mIsChecked = !mIsChecked;
            upDateChecked();
            break;

        case R.id.btn_login: {
        	login();
            break;
        }
        
        case R.id.btn_exit:
        	defaultFinish();
        	break;
        }
    }
    
    private void login(){
    	// Only an exactly empty text is rejected, so a name made of spaces goes to the server. The
    	// checks stop at the first empty field, username first.
    	if ("".equals(mEditUsername.getText().toString())) {
            setErrorEditFocus(mEditUsername, R.string.msg_login_empty_account);
        } else if ("".equals(mEditPwd.getText().toString())) {
            setErrorEditFocus(mEditPwd, R.string.msg_login_empty_pwd);
        } else {
        	showLoadingDialog(getString(R.string.msg_login_logining));
    		putAsyncTask(new QueryData(1,this).getData());
        }
    }
    
	@Override
	public Object getData(int id) {
		Object obj = null;
		switch (id) {
		case 1:
			// The password goes out as its MD5 digest, together with this device's push
			// registration ID.
			obj = DataLogic.getInstance().loginCheck(mEditUsername.getText().toString(), MD5Util.md5(mEditPwd.getText().toString()),JPushInterface.getRegistrationID(this));
			break;
        }
		return obj;
	}

	@Override
	public void onSuccess(int id, Object result) {
		// The loading dialog is dismissed before any branch, so it closes on failure, on error
		// codes and on success alike.
		dismissLoadingDialog();
        if (result == null) {
            showCustomToast(R.string.msg_connect_error);
        } else {
            switch (id) {
            case 1:
            	List<User> list = (List<User>) result;
            	// An empty list ends the handler with no toast and no navigation.
            	if(list != null && list.size() > 0){
            		User user = list.get(0);
            		// The server reports a failed login as a user whose id is a code instead of a
            		// real id; both cases return early, so nothing is saved.
            		if("error0".equals(user.getId())){
            			showCustomToast(R.string.msg_login_no_account);
            			return;
            		}else if("error1".equals(user.getId())){
            			showCustomToast(R.string.msg_login_error_password);
            			return;
            		}
            		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
                    preferenceUtils.setSHARED_KEY_USER_ID(user.getId());
                    preferenceUtils.setSHARED_KEY_USER_NAME(user.getName());
                    // With remember unchecked, an empty string overwrites any earlier saved
                    // password, so the next start cannot fill it in.
                    preferenceUtils.setSHARED_KEY_USER_PASSWORD(mIsChecked ? mEditPwd.getText().toString() : "");
                    preferenceUtils.setSHARED_KEY_USER_ISLOGIN(user.getIslogin());
                    preferenceUtils.setSHARED_KEY_USER_SEX(user.getSex());
                    preferenceUtils.setSHARED_KEY_USER_NATION(user.getNation());
                    preferenceUtils.setSHARED_KEY_USER_WORKNUIT(user.getWork_unit());
                    preferenceUtils.setSHARED_KEY_USER_JOB(user.getJob());
                    preferenceUtils.setSHARED_KEY_USER_MAILADDR(user.getMail_addr());
                    preferenceUtils.setSHARED_KEY_USER_IDENTITYNO(user.getIdentityno());
                    preferenceUtils.setSHARED_KEY_USER_POSTID(user.getPost_id());
                    preferenceUtils.setSHARED_KEY_USER_CELLPHONE(user.getCellphone());
                    preferenceUtils.setSHARED_KEY_USER_TELEPHONE(user.getTelephone());
                    preferenceUtils.setSHARED_KEY_USER_WXNO(user.getWx_no());
                    preferenceUtils.setSHARED_KEY_USER_QQNO(user.getQq_no());
                    preferenceUtils.setSHARED_KEY_USER_EMAILNO(user.getEmail_no());
                    preferenceUtils.setSHARED_KEY_USER_DELEGATEPHOTO(user.getDelegate_photo());
                    preferenceUtils.setSHARED_KEY_USER_ISSHARE(user.getIsshare());
                    preferenceUtils.setSHARED_KEY_USER_OPTIME(user.getOptime());
                    preferenceUtils.setSHARED_KEY_USER_OPUSER(user.getOpuser());
                    preferenceUtils.setSHARED_KEY_USER_ORGID(user.getOrgid());
                    // The flag written here is the one initDatas checks on the next start to
                    // decide on auto-login.
                    preferenceUtils.setSHARED_KEY_USER_ISCHECK((mIsChecked ? "1" : "0"));
                    preferenceUtils.save();
            		
            		showCustomToast(R.string.msg_login_success);
            		startActivity(MainTabActivity.class);
            		defaultFinish();
            	}
                break;
            }
        }
	}
	
    /**
     * Shows the checkbox state as the left drawable of the text view; it must run after every
     * change to mIsChecked, because the flag itself draws nothing.
     */
    private void upDateChecked() {
        mTvCheck.setCompoundDrawablesWithIntrinsicBounds(mIsChecked ? R.drawable.btn_check : R.drawable.btn_uncheck,
                0, 0, 0);
    }
}
