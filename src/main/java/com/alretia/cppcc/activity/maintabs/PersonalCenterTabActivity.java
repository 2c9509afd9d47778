/*
 * Shows the signed-in user's profile page and account actions. initDatas fills name and job from
 * stored preferences, starts a query (id 1) for the user's record whose photo is then drawn into
 * the image view, and shows the size of the cache folder. Row taps open the related screens. The
 * empty-cache row asks for confirmation, then deletes the folder tree and recomputes the shown
 * size; the exit row clears stored login data and returns to the login screen. getFolderSize and
 * deleteFolderFile both walk the folder tree recursively.
 */
package com.alretia.cppcc.activity.maintabs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.activity.login.LoginActivity;
import com.alretia.cppcc.activity.personalcenter.MeetListActivity;
import com.alretia.cppcc.activity.personalcenter.MyInfoActivity;
import com.alretia.cppcc.activity.personalcenter.PwdChangeActivity;
import com.alretia.cppcc.activity.personalcenter.StudyActivity;
import com.alretia.cppcc.activity.personalcenter.ZxhdListActivity;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.io.File;
import java.util.List;

public class PersonalCenterTabActivity extends BaseActivity implements
		HttpTask.HttpTaskListener, View.OnClickListener {

	private ImageView mImageViewMyPhoto;
	private TextView mTextViewUserName;
	private TextView mTextViewUserJob;
	private TextView mTextViewCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalcenter);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		mImageViewMyPhoto = (ImageView) findViewById(R.id.iv_myphoto);
		mTextViewUserName = (TextView) findViewById(R.id.tv_username);
		mTextViewUserJob = (TextView) findViewById(R.id.tv_job);
		mTextViewCache = (TextView) findViewById(R.id.tv_cache);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_myinfo).setOnClickListener(this);
		findViewById(R.id.ll_study).setOnClickListener(this);
		findViewById(R.id.ll_meet).setOnClickListener(this);
		findViewById(R.id.ll_activity).setOnClickListener(this);
		findViewById(R.id.ll_editpwd).setOnClickListener(this);
		findViewById(R.id.ll_emptycache).setOnClickListener(this);
		findViewById(R.id.tv_exit).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// The query runs asynchronously; the text fields below are set from preferences at once
		// and do not wait for it.
		putAsyncTask(new QueryData(1, this).getData());
		PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
		String userName = preferenceUtils.getSHARED_KEY_USER_NAME();
		mTextViewUserName.setText(userName);
		String userJob = preferenceUtils.getSHARED_KEY_USER_JOB();
		// The job is appended to the label's current text, so the text from the layout acts as its
		// prefix.
		mTextViewUserJob.setText(mTextViewUserJob.getText().toString()+userJob);
		getCacheSize();
	}

	public void getCacheSize() {
		File folder=new File(Const.CACHE);
		// getFolderSize gives bytes; shown in megabytes: 1,572,864 bytes give 150 / 100 = 1.5 MB.
		String size=Double.toString(Math.round(getFolderSize(folder)*100/(1024*1024))/100d); //保留两位小数
        mTextViewCache.setText(size+"MB");
	}
	
	/**
     * 取得文件夹大小
     */
    public double getFolderSize(File file) {      
        double size = 0;      
        try {      
            // listFiles gives null for a path that is not a readable folder, and the exception
            // from reading its length is caught, so a missing cache folder gives 0; a failure
            // partway returns the sum gathered so far.
            File[] fileList = file.listFiles();      
            for (int i = 0; i < fileList.length; i++)      
            {      
                if (fileList[i].isDirectory())      
                {      
                    // Subfolders add their own recursive total, so the result covers the whole
                    // tree.
                    size = size + getFolderSize(fileList[i]);      
                } else      
                {      
                    size = size + fileList[i].length();      
     
                }                 
            }      
        } catch (Exception e) {      
            e.printStackTrace();      
        }      
        // In bytes, so that a subfolder's size adds up with the files beside it.
        return size;
    }  
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myinfo:
			startActivity(MyInfoActivity.class);
			break;
		case R.id.ll_study:
			startActivity(StudyActivity.class);
			break;
		case R.id.ll_meet:
			startActivity(MeetListActivity.class);
			break;
		case R.id.ll_activity:
			startActivity(ZxhdListActivity.class);
			break;
		case R.id.ll_editpwd:
			startActivity(PwdChangeActivity.class);
			break;
		case R.id.ll_emptycache:
			
			// The cache is deleted only from onPositiveClickListener, once the user confirms.
			showAlertDialog(
					R.string.act_personnalcenter_dialog_title,
					R.string.act_personnalcenter_dialog_message,
					R.string.commom_btn_sure, onPositiveClickListener,
					R.string.commom_btn_cancle, onNegativeClickListener);
			break;
		case R.id.tv_exit:
			// Logging out resets the stored check flag to "0", drops the remembered password and
			// saves them before opening the login screen and closing this one.
			PreferenceUtils preferenceUtils = PreferenceUtils
					.getInstance(PersonalCenterTabActivity.this);
			 preferenceUtils.setSHARED_KEY_USER_ISCHECK("0");
			 preferenceUtils.setSHARED_KEY_USER_PASSWORD("");
			 preferenceUtils.save();
			 showCustomToast(R.string.msg_exit_success);
			 startActivity(LoginActivity.class);
			 finish();
			break;
		default:
			break;
		}
		
	}

	DialogInterface.OnClickListener onPositiveClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// With true the cache folder itself also goes once it is empty; getCacheSize then
			// rereads the size, showing 0.0MB when everything was deleted.
			deleteFolderFile(Const.CACHE, true);
			getCacheSize();
		}
	};

	DialogInterface.OnClickListener onNegativeClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};
	
	/**
	 * Deletes depth first: each child is removed before its parent is tested, so a folder that
	 * held only deletable files is empty by then and goes as well. An empty path does nothing; an
	 * exception stops the work at that level and is only printed.
	 */
	private void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        this.deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A folder is removed only when nothing is left in it, since File.delete
                        // cannot remove a non-empty folder.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public Object getData(int id) {

		List<User> list = null;
		switch (id) {
		case 1:
			String userId = PreferenceUtils.getInstance(this)
					.getSHARED_KEY_USER_ID();
			// The user id saved in preferences selects the record to fetch.
			list = DataLogic.getInstance().getMyInfo(userId);
			break;
		default:
			break;
		}
		return list;
	}

	@Override
	public void onSuccess(int id, Object result) {
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			case 1:
				List<User> listBean = (List<User>) result;
				if (listBean.size() == 0) {
					showCustomToast(R.string.msg_no_data);
					return;
				}
				// Only the first record is used, and only its photo path; the name and job on
				// screen come from preferences.
				User user = listBean.get(0);
				// A blank photo path skips the image download and leaves the view's current image.
				if(!"".equals(user.getDelegate_photo().trim())){
					new CanvasImageTask(mImageViewMyPhoto, "http://203.0.113.10/ZhXie" + user.getDelegate_photo()).execute();
				}
				break;
			default:
				break;
			}
		}
	}

}
