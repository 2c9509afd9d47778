/*
 * Shows a user profile, lets the owner edit and save it, and uploads a new cropped avatar.
 * Requests are tagged with an id that getData and onSuccess both switch on: 1 loads the profile, 2
 * saves the form fields and 3 uploads the photo. When the starting intent carries extras, the "id"
 * extra selects whose profile is shown, and editing and photo upload are switched off. A photo
 * goes from gallery or camera (requests 1 and 2) to a square crop (request 3), then it is
 * JPEG-compressed and Base64-encoded into bytes before task 3 sends it.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.Base64Coder;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.User;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.view.CircleImageView;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class MyInfoActivity extends BaseActivity implements
		HttpTask.HttpTaskListener, View.OnClickListener {
	private EditText mEtUsername, mEtNation, mEtWork_unit, mEtJob,
			mEtMail_addr, mEtIdentityno, mEtPost_id, mEtCellphone, mEtTelephone,
			mEtWx_no, mEtQq_no, mEtEmail_no;
	private LinearLayout mLlMan, mLlWoman, mLlName;;
	private TextView mTvEdit, mTvIsshare, mTvName;
	private ImageView mIvMan, mIvWoman;
	private CircleImageView mIvPhoto;
	/**
	 * sex holds "0" or "1"; "0" drives the man images and anything else the woman images. bytes
	 * holds the encoded avatar and must be set before task 3 is queued.
	 */
	private String sex = "0", bytes;
	/**
	 * isEdit tells whether the form is in edit mode; isshare is sent as "1" or "0" when saving.
	 */
	private boolean isEdit = false, isshare = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		mEtUsername = (EditText) findViewById(R.id.et_username);
		mLlName = (LinearLayout) findViewById(R.id.ll_name);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mEtNation = (EditText) findViewById(R.id.et_nation);
		mEtWork_unit = (EditText) findViewById(R.id.et_work_unit);
		mEtJob = (EditText) findViewById(R.id.et_job);
		mEtMail_addr = (EditText) findViewById(R.id.et_mail_addr);
		mEtIdentityno = (EditText) findViewById(R.id.et_identityno);
		mEtPost_id = (EditText) findViewById(R.id.et_post_id);
		mEtCellphone = (EditText) findViewById(R.id.et_cellphone);
		mEtTelephone = (EditText) findViewById(R.id.et_telephone);
		mEtWx_no = (EditText) findViewById(R.id.et_wx_no);
		mEtQq_no = (EditText) findViewById(R.id.et_qq_no);
		mEtEmail_no = (EditText) findViewById(R.id.et_email_no);
		mLlMan = (LinearLayout) findViewById(R.id.ll_man);
		mLlWoman = (LinearLayout) findViewById(R.id.ll_woman);
		mIvMan = (ImageView) findViewById(R.id.iv_man);
		mIvWoman = (ImageView) findViewById(R.id.iv_woman);
		mIvPhoto = (CircleImageView)findViewById(R.id.iv_myphoto);
		mTvIsshare = (TextView) findViewById(R.id.tv_isshare);
		mTvEdit = (TextView) findViewById(R.id.tv_update);
	}

	@Override
	protected void initEvents() {
		setMyTitle(R.string.act_personnalcenter_myinfo);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mLlMan.setOnClickListener(this);
		mLlWoman.setOnClickListener(this);
		mIvPhoto.setOnClickListener(this);
		// The share toggle starts with no listener and only reacts once edit mode attaches one.
		mTvIsshare.setOnClickListener(null);
		mTvEdit.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
		showLoadingDialog(getString(R.string.msg_geting));
		putAsyncTask(new QueryData(1, this).getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_myphoto:
			ShowPickDialog();
			break;
		case R.id.tv_update:
			// In edit mode the button saves through task 2 and turns back to "编辑". Otherwise it
			// enters edit mode, shows the name row, arms the share toggle and shows both sex
			// options.
			if (isEdit) {
				isEdit = false;
				mTvEdit.setText("编辑");
				showLoadingDialog(getString(R.string.msg_inputing));
				putAsyncTask(new QueryData(2, this).getData());
			} else {
				isEdit = true;
				mTvEdit.setText("保存");
				mLlName.setVisibility(View.VISIBLE);
				mTvIsshare.setOnClickListener(this);
				checkSex();
			}
			// Runs after either branch so the enabled state of the fields always matches the new
			// isEdit.
			checkEdit();
			break;
		case R.id.ll_man:
			// The sex choices only change sex while editing; outside edit mode taps are ignored.
			if (isEdit) {
				sex = "0";
				checkSex();
			}
			break;
		case R.id.ll_woman:
			if (isEdit) {
				sex = "1";
				checkSex();
			}
			break;
		case R.id.tv_isshare:
			if (isshare) {
				isshare = false;
			} else {
				isshare = true;
			}
			upDateChecked();
			break;
		case R.id.ll_back:
			defaultFinish();
			break;
		}
	}

	private void upDateChecked() {
		// isshare true shows switch2 and false shows switch1; it is called after toggling and
		// after loading.
		mTvIsshare.setCompoundDrawablesWithIntrinsicBounds(
				isshare ? R.drawable.switch2 : R.drawable.switch1, 0, 0, 0);
		;
	}

	private void ShowPickDialog() {
		final String[] items = new String[] {"选择本地图片", "拍照" };
		AlertDialog.Builder  builder = new AlertDialog.Builder(this)
				.setTitle("上传图片").setItems(items,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								switch (which) {
								case 0:
									Intent intentFromGallery = new Intent(
											Intent.ACTION_PICK, null);
									intentFromGallery.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
									startActivityForResult(intentFromGallery, 1);
									break;
								// The camera writes to tx.jpg in external storage;
								// onActivityResult request 2 reads the same path, so the two file
								// names must stay equal.
								case 1:
									Intent intentFromCapture = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intentFromCapture.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory(),
													"tx.jpg")));
									startActivityForResult(intentFromCapture, 2);
									break;
								}

							}

						}).setNegativeButton("取消", null);
		builder.show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed results are ignored, so the crop and upload steps never start.
		if (resultCode == Activity.RESULT_OK) {
			// 1: 相册选图，2: 拍照，3: 裁剪完成
			switch (requestCode) {
			case 1:
				if (data != null){
					startPhotoZoom(data.getData());
				}
				break;
			case 2:
				// The camera result is not taken from data; the picture is read back from the file
				// named in EXTRA_OUTPUT.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/tx.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case 3:
				if (data != null)
				setPicToView(data);
				break;

			}
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 150 by 150. return-data true makes the cropped bitmap come
		// back in the "data" extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				mIvPhoto.setImageBitmap(photo);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Quality 60 JPEG, then Base64 lines; the text is stored in bytes before the
				// upload task is queued, because getData(3) reads that field.
				photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
				byte[] imageBytes = stream.toByteArray();
				bytes = new String(Base64Coder.encodeLines(imageBytes));
				showLoadingDialog(getString(R.string.msg_inputing));
				putAsyncTask(new QueryData(3, this).getData());
			}
		}
	}

	private void checkSex() {
		if ("0".equals(sex)) {
			mIvMan.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.man_sel));
			mIvWoman.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.woman_unsel));
			((TextView) findViewById(R.id.tv_man))
					.setTextColor(Color.BLUE);
			((TextView) findViewById(R.id.tv_woman))
					.setTextColor(Color.parseColor("#626262"));
		} else {
			mIvWoman.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.woman_sel));
			mIvMan.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.man_unsel));
			((TextView) findViewById(R.id.tv_man))
					.setTextColor(Color.parseColor("#626262"));
			((TextView) findViewById(R.id.tv_woman))
					.setTextColor(Color.BLUE);
		}
		// Both options are made visible because loading a profile hides the one not chosen.
		mLlMan.setVisibility(View.VISIBLE);
		mLlWoman.setVisibility(View.VISIBLE);
	}

	public void checkEdit() {
		mEtUsername.setEnabled(isEdit);
		mEtNation.setEnabled(isEdit);
		mEtWork_unit.setEnabled(isEdit);
		mEtJob.setEnabled(isEdit);
		mEtMail_addr.setEnabled(isEdit);
		mEtPost_id.setEnabled(isEdit);
		mEtCellphone.setEnabled(isEdit);
		mEtTelephone.setEnabled(isEdit);
		mEtWx_no.setEnabled(isEdit);
		mEtQq_no.setEnabled(isEdit);
		mEtEmail_no.setEnabled(isEdit);
	}

	@Override
	public Object getData(int id) {
		String user_id;
		switch (id) {
		case 1:
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			// Extras mean another user's profile, so the edit button is hidden and the avatar
			// stops opening the picker.
			if (bundle != null) {
				user_id = bundle.getString("id");
				mTvEdit.setVisibility(View.INVISIBLE);
				mIvPhoto.setOnClickListener(null);
			} else {
				user_id = PreferenceUtils.getInstance(this)
						.getSHARED_KEY_USER_ID();
			}
			return DataLogic.getInstance().getMyInfo(user_id);
		case 2:
			String isShare;
			if (isshare) {
				isShare = "1";
			} else {
				isShare = "0";
			}
			// The save always sends the stored signed-in user id, not an id taken from the intent.
			return DataLogic.getInstance().updateMyInfo(
					mEtUsername.getText().toString(), sex,
					mEtNation.getText().toString(),
					mEtWork_unit.getText().toString(),
					mEtJob.getText().toString(),
					mEtMail_addr.getText().toString(),
					mEtIdentityno.getText().toString(),
					mEtPost_id.getText().toString(),
					mEtCellphone.getText().toString(),
					mEtTelephone.getText().toString(),
					mEtWx_no.getText().toString(),
					mEtQq_no.getText().toString(),
					mEtEmail_no.getText().toString(), isShare, PreferenceUtils
							.getInstance(this).getSHARED_KEY_USER_ID());
		case 3:
			return DataLogic.getInstance().updateMyPhoto(
					PreferenceUtils.getInstance(this).getSHARED_KEY_USER_ID(),
					bytes);

		}
		return null;
	}

	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (result == null) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			case 1:
				List<User> listBean = (List<User>) result;
				// Only the first User of the result is shown; an empty list gives the no-data
				// toast.
				if (listBean.size() == 0) {
					showCustomToast(R.string.msg_no_data);
				} else {
					User user = listBean.get(0);
					mEtUsername.setText(user.getName());
					// Outside edit mode the name shows as plain text in mTvName and the editable
					// row is hidden.
					mLlName.setVisibility(View.GONE);
					mTvName.setText(user.getName());
					sex = user.getSex();
					if ("0".equals(sex)) {
						mIvMan.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.man_sel));
						mLlWoman.setVisibility(View.GONE);
					} else {
						mIvWoman.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.woman_sel));
						mLlMan.setVisibility(View.GONE);
					}
					mEtNation.setText(user.getNation());
					mEtWork_unit.setText(user.getWork_unit());
					mEtJob.setText(user.getJob());
					mEtMail_addr.setText(user.getMail_addr());
					mEtIdentityno.setText(user.getIdentityno());
					mEtPost_id.setText(user.getPost_id());
					mEtCellphone.setText(user.getCellphone());
					mEtTelephone.setText(user.getTelephone());
					mEtWx_no.setText(user.getWx_no());
					mEtQq_no.setText(user.getQq_no());
					mEtEmail_no.setText(user.getEmail_no());
					isshare = "1".equals(user.getIsshare());
					upDateChecked();
					// The avatar is fetched only when the photo path is non-blank after trimming,
					// and the path is appended to a fixed base address.
					if (!"".equals(user.getDelegate_photo().trim())) {
						new CanvasImageTask(
								(ImageView) findViewById(R.id.iv_myphoto),
								"http://203.0.113.10/app" + user.getDelegate_photo())
								.execute();
					}

				}
				break;
			case 2:
				String reresult = (String) result;
				// An empty or null reply counts as a failed save.
				if (reresult == null || "".equals(reresult)) {
					showCustomToast(R.string.msg_myinfo_error);
				} else {
					showCustomToast(R.string.msg_myinfo_success);
					// After a good save the form leaves edit mode and both sex labels return to
					// grey. The share toggle is disarmed and the profile is reloaded through task
					// 1, which hides the unselected sex option again.
					isEdit = false;
					checkEdit();
					((TextView) findViewById(R.id.tv_woman))
							.setTextColor(Color.parseColor("#626262"));
					((TextView) findViewById(R.id.tv_man))
							.setTextColor(Color.parseColor("#626262"));
					mTvIsshare.setOnClickListener(null);
					showLoadingDialog(getString(R.string.msg_geting));
					putAsyncTask(new QueryData(1, this).getData());
				}
				break;
			case 3:
				String txResult = (String) result;
				if (txResult == null
						|| "".equals(txResult)) {
					showCustomToast(R.string.msg_tx_error);
				} else {
					showCustomToast(R.string.msg_tx_success);
				}
				break;

			}
		}
	}
}
