/*
 * Shows one meeting's details, its attached files and the user's reply to the invitation. The
 * activity is opened either with a Meet object in the extras, whose fields fill the header at
 * once, or with only an id, in which case request 3 fetches the meeting and then fills the header.
 * Either way, request 1 then loads the attachments, which onSuccess splits into a notice list and
 * a data list; tapping a file opens its cached copy as a PDF or downloads it. Request 2 sends the
 * reply, built from the state and leave values that the choice dialogs set first. Leaving returns
 * to MeetListActivity, starting it when no instance is in the application's activity list.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.InitActivity;
import com.alretia.cppcc.activity.set.DownLoadFileManager;
import com.alretia.cppcc.adapter.FileListAdapter;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.Meet;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议安排/会议纪要（会议详）
 * 
 * 
 */
public class MeetActivity extends BaseActivity implements HttpTask.HttpTaskListener,
		View.OnClickListener {
	private ListView mListViewNotice;
	private ListView mListViewData;
	/**
	 * Attachments of type "0" go to noticeList and all others to dataList; both lists are filled
	 * only after request 1 returns.
	 */
	private List<Url> noticeList = new ArrayList<Url>();
	private List<Url> dataList = new ArrayList<Url>();
	private String mMeetid;
	/**
	 * Reply state sent with request 2; tv_scan is shown only while it equals "001", and the
	 * dialogs set "002" or "003" before sending.
	 */
	private String state;
	/**
	 * Leave reason sent with request 2; it is empty when the first choice is taken.
	 */
	private String leave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meet);
		// 判断系统状态
		isExistCheck();
		initViews();
		initEvents();
		initDatas();
	}

	private void isExistCheck() {
		ArrayList<Activity> activities = mApplication.getmActivities();
		// When the application's activity list holds exactly one entry, InitActivity is started
		// and this activity is finished.
		if (activities.size() == 1) {
			startActivity(InitActivity.class);
			finish();
		}
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_meet_detial);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_right).setVisibility(View.GONE);
		findViewById(R.id.iv_check).setVisibility(View.VISIBLE);

		mListViewNotice = (ListView) findViewById(R.id.lv_notice);
		mListViewData = (ListView) findViewById(R.id.lv_data);

	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		findViewById(R.id.tv_arrange).setOnClickListener(this);
		mListViewNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cache path comes from the title, so a file already downloaded under the same
				// name opens without a new download.
				File file = new File(cachePath(noticeList.get(position).getTitle()));
				if (file.exists()) {
					Intent intent = new Intent();   
					intent.setAction("android.intent.action.VIEW");  
					Uri uri = Uri.fromFile(file);   
					intent.setDataAndType(uri, "application/pdf");  
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						showCustomToast("没有可以打开此文件的应用");
					}
				} else {
					// The server prefix is joined to the attachment's url, and the file is saved
					// at the same cache path tested above, so a later tap opens it locally.
					DownLoadFileManager downLoadFileManager = new DownLoadFileManager(
							MeetActivity.this, "http://203.0.113.10"
									+ noticeList.get(position).getUrl(),
							cachePath(noticeList.get(position).getTitle()),
							MeetActivity.this);
					downLoadFileManager.startDownload();
				}
			}
		});

		mListViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same open-or-download flow as the notice list, but indexed into dataList.
				File file = new File(cachePath(dataList.get(position).getTitle()));
				if (file.exists()) {
					Intent intent = new Intent();   
					intent.setAction("android.intent.action.VIEW");  
					Uri uri = Uri.fromFile(file);   
					intent.setDataAndType(uri, "application/pdf");  
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						showCustomToast("没有可以打开此文件的应用");
					}
				} else {
					DownLoadFileManager downLoadFileManager = new DownLoadFileManager(
							MeetActivity.this, "http://203.0.113.10"
									+ dataList.get(position).getUrl(),
							cachePath(dataList.get(position).getTitle()),
							MeetActivity.this);
					downLoadFileManager.startDownload();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		Bundle bundle = getIntent().getExtras();
		Meet meet = (Meet) bundle.get("Meet");
		// 如果是直接点击打开查看
		if (meet != null){
			mMeetid = meet.getId();
			state = meet.getState();
			checkCx();
			((TextView) findViewById(R.id.tv_titlename)).setText(meet.getTitle());
			((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.act_meet_time)+ DateUtils.formatDate(this,Long.parseLong(meet.getStart_time())) + "~" + DateUtils.formatDate(this,Long.parseLong(meet.getEnd_time())));
			((TextView) findViewById(R.id.tv_address)).setText(getString(R.string.act_meet_address)+ meet.getAddress());
			((TextView) findViewById(R.id.tv_context)).setText(meet.getContext());
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(1, this).getData());
		}else{
			// Without a Meet, the id extra is all that is known, so request 3 loads the meeting
			// and its reply then chains request 1.
			mMeetid = bundle.getString("id");
			showLoadingDialog(getString(R.string.msg_geting));
			putAsyncTask(new QueryData(3, this).getData());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 判断上层是否已经存在会议列表
			ArrayList<Activity> activities = mApplication.getmActivities();
			boolean flag = false;
			// Any class name containing MeetListActivity counts as present; otherwise that list is
			// started before this activity finishes, so back lands on it.
			for (Activity activity : activities) {
				if (activity.getClass().getName().toString()
						.contains("MeetListActivity")) {
					flag = true;
				}
			}
			if (!flag) {
				startActivity(MeetListActivity.class);
			}
			defaultFinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// 判断上层是否已经存在会议列表
			ArrayList<Activity> activities = mApplication.getmActivities();
			boolean flag = false;
			for (Activity activity : activities) {
				if (activity.getClass().getName().toString()
						.contains("MeetListActivity")) {
					flag = true;
				}
			}
			if (!flag) {
				startActivity(MeetListActivity.class);
			}
			defaultFinish();

			break;

		case R.id.tv_scan:
			// The reply dialog opens only while state is "001", which matches when checkCx shows
			// tv_scan.
			if ("001".equals(state)) {
				check();
			}
			break;

		case R.id.tv_arrange:
			Bundle bundle = new Bundle();
			bundle.putString("mMeetid", mMeetid);
			startActivity(ArrangeDateActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	private String cachePath(String title) {
		// Only the last path segment of the title is kept: "a/b/report.pdf" becomes Const.CACHE +
		// "report.pdf", so titles with the same file name share one cache file.
		return Const.CACHE + new File(title).getName();
	}

	private void checkCx() {
		if ("001".equals(state)) {
			findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		// A null result is treated as a connection failure for every request id.
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
			if (id == 2) {
				// 回执未送达，可再次回执
				state = "001";
			}
		} else {
			switch (id) {
			case 1:
				List<Url> list = (List<Url>) result;
				for (Url url : list) {
					// Type "0" marks a notice; any other type, including an empty one, goes to the
					// data list.
					if (url.getType().equals("0")) {
						noticeList.add(url);
					} else {
						dataList.add(url);
					}
				}
				// Each section and its adapter are set up only when its list has entries, so an
				// empty group stays hidden.
				if (noticeList.size() > 0) {
					findViewById(R.id.ll_notice).setVisibility(View.VISIBLE);
					FileListAdapter noticeAdapter = new FileListAdapter(this,
							noticeList);
					mListViewNotice.setAdapter(noticeAdapter);
				}
				if (dataList.size() > 0) {
					findViewById(R.id.ll_data).setVisibility(View.VISIBLE);
					FileListAdapter dataAdapter = new FileListAdapter(this,
							dataList);
					mListViewData.setAdapter(dataAdapter);
				}
				break;
			case 2:
				String reresult = (String) result;
				// A non-empty string counts as success; checkCx then hides tv_scan because state
				// is now "002" or "003".
				if (reresult != null && !"".equals(reresult)) {
					showCustomToast(R.string.msg_zxhd_success);
					checkCx();
				} else {
					showCustomToast(R.string.msg_zxhd_error);
					// Setting "001" again lets the reply be sent once more; tv_scan keeps the
					// visibility it already had, since checkCx is not called here.
					state = "001";
				}
				break;
			case 3:
				// The reply carries the meeting's id and state, which overwrite the fields before
				// request 1 is chained with that id.
				Meet meet = (Meet) result;
				mMeetid = meet.getId();
				state = meet.getState();
				checkCx();
				((TextView) findViewById(R.id.tv_titlename)).setText(meet
						.getTitle());
				((TextView) findViewById(R.id.tv_time)).setText(getString(R.string.act_meet_time)
						+ DateUtils.formatDate(this,Long.parseLong(meet.getStart_time()))
						+ "~"
						+ DateUtils.formatDate(this,Long.parseLong(meet.getEnd_time())));
				((TextView) findViewById(R.id.tv_address))
						.setText(getString(R.string.act_meet_address)
								+ meet.getAddress());
				((TextView) findViewById(R.id.tv_context)).setText(meet
						.getContext());
				// The loading dialog closed at the top of onSuccess is shown again for the chained
				// request 1.
				showLoadingDialog(getString(R.string.msg_geting));
				putAsyncTask(new QueryData(1, this).getData());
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
			return DataLogic.getInstance().getMeetingAnnex(mMeetid);
		case 2:
			// state and leave are read when the request is built, so check and inputReason set
			// them before queuing request 2.
			return DataLogic.getInstance().updateMeeting(mMeetid,
					PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID(),
					state, leave);
		case 3:
			String userid = PreferenceUtils.getInstance(this)
					.getSHARED_KEY_USER_ID();
			return DataLogic.getInstance().getMeeting(mMeetid, userid);
		default:
			break;
		}

		return null;
	}

	private void check() {
		// Item 0 is preselected, but nothing is sent until an item is clicked; the negative button
		// closes the dialog without changing state.
		final String[] items = { "出席", "请假" };
		new AlertDialog.Builder(this)
				.setTitle("请选择")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(items, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									// 确认参加会议
									state = "002";
									leave = "";
									dialog.dismiss();
									showLoadingDialog(getString(R.string.msg_inputing));
									// Choosing the first item sends request 2 at once with state
									// "002" and an empty reason.
									putAsyncTask(new QueryData(2, MeetActivity.this).getData());
								} else {
									// 确认不参加会议
									// 选择窗口在提交请假事由后才关闭
									inputReason(dialog);
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	private void inputReason(final DialogInterface dig) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.reasonview, null);
		final EditText etReason = (EditText) view.findViewById(R.id.et_reason);// 获得输入框对象
		new AlertDialog.Builder(this)
				.setTitle("请假事由")
				.setView(view)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button closes this reason dialog in either branch; on empty
						// text only the toast shows, and the choice dialog stays open for another
						// pick.
						leave = etReason.getText().toString();
						if (leave == null || "".equals(leave)) {
							showCustomToast(R.string.msg_zxhdtj_error);
						} else {
							// When a reason is entered, state becomes "003", the choice dialog dig
							// is closed, and request 2 carries the text as leave.
							state = "003";
							dig.dismiss();
							showLoadingDialog(getString(R.string.msg_inputing));
							putAsyncTask(new QueryData(2, MeetActivity.this).getData());
						}
					}
				}).setNegativeButton("取消", null).show();
	}
}
