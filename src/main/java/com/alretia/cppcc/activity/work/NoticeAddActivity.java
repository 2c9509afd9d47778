/*
 * Lets the user compose and submit a notice with a title, body, type and recipients. Notice types
 * come from SystemParamDao into two parallel lists, names for the spinner and ids for the request,
 * aligned by index so a spinner position picks the matching id. Recipients are chosen in
 * MaillistCheckActivity and returned through onActivityResult, with "all" as the default.
 * Submitting passes QueryData id 1 to getData, which sends the fields and the stored user id
 * through DataLogic.insertNotice. onSuccess finishes the screen when the returned string is
 * non-empty.
 */
package com.alretia.cppcc.activity.work;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.alretia.cppcc.R;
import com.alretia.cppcc.adapter.SpinnerArrayAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.util.ArrayList;

public class NoticeAddActivity extends BaseActivity implements HttpTask.HttpTaskListener, View.OnClickListener {
	private EditText mEtTitle,mEtContent;
	private ArrayAdapter<String> adapter;
	private Spinner mSpType;
	/**
	 * This holds the typelist id for the selected spinner position and stays null until the
	 * spinner reports a selection.
	 */
	private String type;//通知类型id
	/**
	 * This stays "all" unless the picker returns a non-empty id string.
	 */
	private String noticeUserid="all";//通知对象
	/**
	 * These are display names; index i matches index i of typelist.
	 */
	ArrayList<String> listname = new ArrayList<String>();
	ArrayList<String> typelist = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticeadd);
		initViews();
		initEvents();
		initDatas();
	}
	@Override
	protected void initViews() {
		setMyTitle(R.string.act_work_notice);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mEtTitle=(EditText)findViewById(R.id.et_title);
		mEtContent=(EditText)findViewById(R.id.et_content);
		mSpType=(Spinner)findViewById(R.id.sp_type);
	}
	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_tzdx).setOnClickListener(this);
		findViewById(R.id.btn_sub).setOnClickListener(this);
	}
	@Override
	protected void initDatas() {
		SystemParamDao systemParamDao=new SystemParamDao(this);
		Cursor cursor=systemParamDao.getType();
		
		// The lists are cleared first so that calling initDatas again does not duplicate entries.
		listname.clear();
		typelist.clear();
		while (cursor.moveToNext())
		{
			listname.add(cursor.getString(cursor.getColumnIndex("param_value")));
			typelist.add(cursor.getString(cursor.getColumnIndex("param_subid")));
		}
		cursor.close();
		adapter=new SpinnerArrayAdapter(this,listname);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpType.setAdapter(adapter);
		mSpType.setOnItemSelectedListener(new SpinnerSelectedListener());
		mSpType.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		case R.id.btn_sub:
			// Both title and content must be non-empty, but whitespace-only text passes. The type
			// is not checked here.
			if(mEtTitle.getText().toString()==null||"".equals(mEtTitle.getText().toString())||mEtContent.getText().toString()==null||"".equals(mEtContent.getText().toString())){
				showCustomToast(R.string.msg_tjtx_error);
			}else{
				showLoadingDialog(getString(R.string.msg_inputing));
				putAsyncTask(new QueryData(1,this).getData());
			}
			break;
		case R.id.btn_tzdx:
			Intent intent = new Intent(this,MaillistCheckActivity.class);
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(intent, 1);//请求标识号
			break;
		default:
			break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//请求码，结果码，数据
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any returned Intent updates the recipients. A return
		// without data keeps the previous value.
		if(data!=null){
			switch (requestCode) {// 返回时的请求码
			case 1:
				noticeUserid = data.getStringExtra("checkids");// 获取当前activity返回值
				if(noticeUserid==null||noticeUserid.equals("")){
					noticeUserid="all";
				}
				break;
			}
		}
	}
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // This works only because typelist was filled in the same row order as the spinner's
            // names.
            type=typelist.get(position);
        }
 
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
 
        }
    }
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			case 1:
				String reresult= (String) result;
				// An empty reply counts as failure. Any other string counts as success and closes
				// the screen.
				if (reresult==null||"".equals(reresult)) {
					showCustomToast(R.string.msg_addnotice_error);
				}else{
					showCustomToast(R.string.msg_addnotice_success);
					defaultFinish();
				}
				break;
			default:
				break;
			}
		}
	}
	@Override
	public Object getData(int id) {
		switch (id) {
		case 1:
			// The user id comes from PreferenceUtils, while type and noticeUserid hold whatever
			// the spinner and picker last set.
			return DataLogic.getInstance().insertNotice(mEtTitle.getText().toString(),mEtContent.getText().toString(),type,noticeUserid,PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID());
		default:
			return null;
		}
	}
	
}
