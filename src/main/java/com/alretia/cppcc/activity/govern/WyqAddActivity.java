/*
 * Lets the user write a post and attach up to three square-cropped pictures, then sends the text
 * first and the pictures one at a time. Tapping a slot records selectedIndex and opens a picker.
 * The gallery (request 1) or camera (request 2) result goes to the crop screen (request 3), and
 * setPicToView stores the result as a Bitmap in photo and a Base64 JPEG string in tp. Submitting
 * uses request id 1 to create the post and get wyqid, then request id 2 once per filled slot, with
 * insert naming the slot to upload. A long press confirms and then removes a picture, shifting
 * later pictures left so the filled slots stay at the front.
 */
package com.alretia.cppcc.activity.govern;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.Base64Coder;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.PreferenceUtils;
import com.alretia.cppcc.web.util.DataLogic;
import com.alretia.cppcc.web.util.QueryData;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 添加委员圈
 */
public class WyqAddActivity extends BaseActivity implements HttpTask.HttpTaskListener,
		View.OnClickListener, View.OnLongClickListener {
	/**
	 * Post text; an empty value blocks submission.
	 */
	private EditText mEtContent;
	/**
	 * The three picture slots, indexed the same way as tp and photo.
	 */
	private ImageView[] mImgs;
	/**
	 * Post id returned by request 1; it stays null until the post exists, and onClick uses that to
	 * choose between creating the post and uploading pictures.
	 */
	private String wyqid;
	/**
	 * Base64 JPEG text for each slot; null or empty means the slot holds no picture.
	 */
	private String[] tp = new String[3];
	/**
	 * Cropped bitmaps kept so that check() can move a picture into an earlier slot.
	 */
	private Bitmap[] photo = new Bitmap[3];
	
	private Uri uritempFile;
	/**
	 * Slot the current pick, crop or delete applies to; it is set before any dialog opens, because
	 * the callbacks that come later read it.
	 */
	private int selectedIndex = 0;
	/**
	 * Index of the next picture to upload; getData(2) reads it and onSuccess(2) advances it.
	 */
	private int insert = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyqadd);
		initViews();
		initEvents();
		initDatas();
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_wyqadd_title);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
		mEtContent = (EditText) findViewById(R.id.et_content);
		mImgs = new ImageView[3];
		mImgs[0] = (ImageView) findViewById(R.id.img_pic1);
		mImgs[1] = (ImageView) findViewById(R.id.img_pic2);
		mImgs[2] = (ImageView) findViewById(R.id.img_pic3);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_sub).setOnClickListener(this);
		mImgs[0].setOnClickListener(this);
		mImgs[1].setOnClickListener(this);
		mImgs[2].setOnClickListener(this);
		mImgs[0].setOnLongClickListener(this);
		mImgs[1].setOnLongClickListener(this);
		mImgs[2].setOnLongClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sub:// 提交
			if (mEtContent.getText().toString() == null
					|| "".equals(mEtContent.getText().toString())) {
				showCustomToast(R.string.msg_wyq_error);
			} else {
				// The id given to QueryData is the id that getData and onSuccess switch on.
				showLoadingDialog(getString(R.string.msg_inputing));
				// Once the post exists (a picture upload failed), submitting again only resumes the uploads.
				putAsyncTask(new QueryData(wyqid == null ? 1 : 2, this).getData());
			}
			break;
		case R.id.img_pic1:// 添加图片
			selectedIndex = 0;
			// The picker and crop screens run asynchronously, and the chosen picture lands in
			// whatever slot selectedIndex names when the crop result arrives.
			ShowPickDialog();
			break;
		case R.id.img_pic2:// 添加图片
			selectedIndex = 1;
			ShowPickDialog();
			break;
		case R.id.img_pic3:// 添加图片
			selectedIndex = 2;
			ShowPickDialog();
			break;
		case R.id.ll_back: // 返回
			defaultFinish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.img_pic1:
			selectedIndex = 0;
			break;
		case R.id.img_pic2:
			selectedIndex = 1;
			break;
		case R.id.img_pic3:
			selectedIndex = 2;
			break;
		default:
			break;
		}
		// The confirm dialog opens whichever slot was pressed; check() then removes the picture in
		// the slot recorded here.
		delete();
		// Returning true consumes the long press, so the same touch does not also fire onClick and
		// open the picker.
		return true;
	}

	public void delete() {
		new AlertDialog.Builder(this)
				.setTitle("提示：")
				.setMessage("是否删除图片？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								check();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * Removes the picture at selectedIndex by shifting later slots down one place and showing the
	 * placeholder in the freed slot. For example, with pictures A, B and C, deleting slot 0 leaves
	 * B in slot 0, C in slot 1 and the placeholder in slot 2. When the slot after the freed one is
	 * empty, that next slot is hidden, so only one empty slot stays visible.
	 */
	public void check() {
		if (selectedIndex == 0) {
			if (tp[1] == null || "".equals(tp[1])) {
				tp[0] = null;
				mImgs[0].setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_photo_b));
				mImgs[1].setVisibility(View.INVISIBLE);
			} else {
				photo[0] = photo[1];
				photo[1] = null;
				tp[0] = tp[1];
				tp[1] = null;
				mImgs[0].setImageBitmap(photo[0]);
				if (tp[2] == null || "".equals(tp[2])) {
					mImgs[1].setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.btn_photo_b));
					mImgs[2].setVisibility(View.INVISIBLE);
				} else {
					photo[1] = photo[2];
					photo[2] = null;
					tp[1] = tp[2];
					tp[2] = null;
					mImgs[1].setImageBitmap(photo[1]);
					mImgs[2].setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.btn_photo_b));
				}
			}
		}
		if (selectedIndex == 1) {
			if (tp[2] == null || "".equals(tp[2])) {
				tp[1] = null;
				mImgs[1].setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_photo_b));
				mImgs[2].setVisibility(View.INVISIBLE);
			} else {
				photo[1] = photo[2];
				photo[2] = null;
				tp[1] = tp[2];
				tp[2] = null;
				mImgs[1].setImageBitmap(photo[1]);
				mImgs[2].setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_photo_b));
			}
		}
		if (selectedIndex == 2) {
			tp[2] = null;
			mImgs[2].setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.btn_photo_b));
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
				String reresult = ((String) result);
				if (reresult == null || "".equals(reresult)) {
					showCustomToast(R.string.msg_addwyq_error);
				} else {
					// Saving the id here means a later submit skips creating the post and goes
					// straight to uploading pictures.
					wyqid = reresult;
					// Uploads always start at insert, which is 0 at this point because no upload
					// has run yet.
					if (tp[0] != null && !"".equals(tp[0])) {
						showLoadingDialog(getString(R.string.msg_inputing));
						putAsyncTask(new QueryData(2, this).getData());
					} else {
						// 没有图片需要上传
						showCustomToast(R.string.msg_addwyq_success);
						defaultFinish();
					}
				}
				break;
			case 2:
				String result2 = ((String) result);
				// The server answers an upload with the text "true"; any other reply counts as a
				// failure.
				if(!"true".equals(result2)){
					showCustomToast(R.string.msg_addwyq_error);
				}else{
					// Uploads run one at a time: each success moves to the next slot, and the
					// chain stops at index 3 or at the first empty slot. A failed upload stops the
					// chain and leaves the activity open; submitting again resumes at that slot.
					insert++;
					if(insert<3&&tp[insert]!=null&&!"".equals(tp[insert])){
						showLoadingDialog(getString(R.string.msg_inputing));
						putAsyncTask(new QueryData(2, this).getData());
					}else{
						showCustomToast(R.string.msg_addwyq_success);
						defaultFinish();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public Object getData(int id) {
		Object result = null;
		switch (id) {
		case 1:
			result = DataLogic.getInstance().insertHobby(
					mEtContent.getText().toString(),
					PreferenceUtils.getInstance(this)
							.getSHARED_KEY_USER_ID());
			break;
		case 2:
			// An empty slot leaves result null, which onSuccess reports as a connection error.
			if(tp[insert] != null && !"".equals(tp[insert])){
				result = DataLogic.getInstance().insertHobbyPhoto(wyqid,
						tp[insert], PreferenceUtils.getInstance(this)
								.getSHARED_KEY_USER_ID());
			}
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Request code 1 is the gallery and 2 is the camera. The camera writes its photo to tp.jpg on
	 * external storage, and onActivityResult reads that same file back, so both places must use
	 * the same path.
	 */
	private void ShowPickDialog() {
		String[] items = { "选择本地图片", "拍照" };
		new AlertDialog.Builder(this)
				.setTitle("上传图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 1);
							break;
						case 1:
							Intent intent1 = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri
									.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											"tp.jpg")));
							startActivityForResult(intent1, 2);
							break;
						default:
							break;
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 操作返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 直接选择图库返回
				if (data != null) {
					startPhotoZoom(data.getData());
				}
				break;
			case 2:// 拍照选择图片返回
				// The camera intent wrote its photo to the EXTRA_OUTPUT file, so the returned data
				// is not used here.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/tp.jpg");
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case 3:// 获取Bitmap
				if (data != null) {
					setPicToView(data);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop is square and scaled to 350×350. With return-data set, the cropped bitmap comes
		// back in the "data" extra, which setPicToView reads when request 3 returns.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 350);
		intent.putExtra("outputY", 350);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 处理剪切成功的返回值 裁剪/读取内存转化 为bitmap 图片
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			try {
				photo[selectedIndex] = extras.getParcelable("data");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (photo[selectedIndex] != null) {
				mImgs[selectedIndex].setImageBitmap(photo[selectedIndex]);// 设置Bitmap
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Quality 100 keeps the full JPEG quality; the bytes are then Base64-encoded into
				// text because uploads send tp as a string.
				photo[selectedIndex].compress(Bitmap.CompressFormat.JPEG, 100,
						stream);// (0 - 100)压缩文件
				byte[] b = stream.toByteArray();
				// 将图片流以字符串形式存储下来
				tp[selectedIndex] = new String(Base64Coder.encodeLines(b));
				// Adding a picture reveals the next slot. Slot 2 is the last one and has no next
				// slot to reveal.
				if(selectedIndex<2){
					mImgs[selectedIndex+1].setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
