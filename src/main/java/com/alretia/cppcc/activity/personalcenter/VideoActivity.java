/*
 * Shows one Vedio passed in the intent extras under "Vedio": its title, publisher, formatted
 * publish time and profile. When the item has an attachment path, a thumbnail is loaded, and
 * tapping it hands the full URL to whatever app can view that file type. The HttpTaskListener
 * callbacks are present but make no requests, and onSuccess has no cases.
 */
package com.alretia.cppcc.activity.personalcenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.Vedio;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.ThumbnailUtil;

public class VideoActivity extends BaseActivity implements HttpTask.HttpTaskListener, View.OnClickListener {
	/**
	 * Stays hidden unless showPhoto gets a non-empty attachment path.
	 */
	private ImageView mIvPhotoa;//附件图片
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		
		initViews();
    	initEvents();
		initDatas();
	}
	
	@Override
	protected void initViews() {
		mIvPhotoa = (ImageView) findViewById(R.id.iv_photoa);
		
		setMyTitle(R.string.act_personnalcenter_study);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// getExtras() and the "Vedio" key must be present; getOptime must parse as a long, or
		// Long.parseLong throws NumberFormatException.
		Vedio news = (Vedio) getIntent().getExtras().get("Vedio");
		((TextView) findViewById(R.id.tv_titlename)).setText(news.getTitle());
		((TextView) findViewById(R.id.tv_fbr)).setText(getString(R.string.act_work_news_fbr)+news.getName());//发布人
		((TextView) findViewById(R.id.tv_fbsj)).setText(getString(R.string.act_work_news_fbsj)+DateUtils.formatDate(this, Long.parseLong(news.getOptime())));//发布日期
		((TextView) findViewById(R.id.tv_context)).setText(news.getProfile());//简介
		// The attachment path comes from getContext, not a separate field.
		showPhoto(news.getContext());//显示图片
	}
	
	//显示图片
	private void showPhoto(final String file) {
		// A null or empty path leaves the image and the hint text at their layout defaults, with
		// no click handler.
		if(file != null && !"".equals(file)){
			mIvPhotoa.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_tishi).setVisibility(View.VISIBLE);
			// The loading drawable stays visible until ThumbnailUtil replaces it with the fetched
			// image.
			mIvPhotoa.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loading));
			new ThumbnailUtil(mIvPhotoa, "http://203.0.113.10"+file).execute();
			
			mIvPhotoa.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = "http://203.0.113.10"+file;
					MimeTypeMap mime = MimeTypeMap.getSingleton();
					// The MIME type comes from the URL's extension: a path ending in ".mp4" gives
					// "mp4" and then "video/mp4". An unknown extension gives a null type, and the
					// intent then carries only the URI.
					String type = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
					Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
					mediaIntent.setDataAndType(Uri.parse(url), type);
					try {
						startActivity(mediaIntent);
					} catch (ActivityNotFoundException e) {
						// With no app able to handle the intent, the user sees a toast instead of
						// a crash.
						showCustomToast("没有可以打开此文件的应用");
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled here; the scan view is hidden in initViews.
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		}
	}

	@Override
	public void onSuccess(int id, Object result) {
		// No request is ever queued here, so this only matters if a task is started elsewhere.
		dismissLoadingDialog();
		if(result == null){
			showCustomToast(R.string.msg_connect_error);
		}else{
			switch (id) {
			
			}
		}
	}

	@Override
	public Object getData(int id) {
		return null;
	}

}
