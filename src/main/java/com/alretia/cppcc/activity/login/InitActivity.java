/*
 * Startup screen that fetches the system parameters changed since the last stored time, saves them
 * locally, and then moves on to the login screen. initEvents queues request 1, and the task calls
 * back getData to do the fetch and onSuccess with its result. onSuccess schedules mHandler, which
 * opens LoginActivity and finishes this screen one second later, whether or not the fetch
 * succeeded.
 */
package com.alretia.cppcc.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.entity.SystemParam;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.List;

public class InitActivity extends BaseActivity implements HttpTask.HttpTaskListener{

    /**
     * Any message, whatever its what value, leads to the login screen; both outcomes in onSuccess
     * post message 0 with a 1000 ms delay.
     */
    private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(LoginActivity.class);
			defaultFinish();
		}
    };
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        initViews();
        initEvents();
        initDatas();
    }

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
		putAsyncTask(new QueryData(1,this).getData());
	}
	
	@Override
	protected void initDatas() {
		
	}

	@Override
	public Object getData(int id) {
		Object obj = null;
		switch (id) {
		
		case 1:
			obj = DataLogic.getInstance().getSystemParams(new SystemParamDao(this).getLastTime());
			break;
        }
		return obj;
	}

	@Override
	public void onSuccess(int id, Object result) {
        if (result == null) {
            showCustomToast(R.string.msg_connect_error);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            switch (id) {
            case 1:
            	List<SystemParam> list = (List<SystemParam>) result;
            	// An empty list leaves the stored parameters unchanged, but navigation still goes
            	// ahead.
            	if(list != null && list.size() > 0){
            		new SystemParamDao(this).saveSystemParamList(list);
            	}
            	mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            }
        }
	}
}
