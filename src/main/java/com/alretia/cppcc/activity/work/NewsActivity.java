/*
 * Shows one news item passed in the "News" extra (title, publisher, publish time, body and up to
 * three attachments) and shares it to WeChat. initDatas fills the views and sets shareTitle,
 * shareUrl and shareContent; onCreate then registers the WeChat API that sharePYQ uses. The share
 * icon opens a bottom popup whose friend and timeline buttons call sharePYQ with different scenes.
 * Each share shows a progress dialog, and onPause dismisses it when the app loses the foreground.
 */
package com.alretia.cppcc.activity.work;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alretia.cppcc.R;
import com.alretia.cppcc.base.BaseActivity;
import com.alretia.cppcc.entity.News;
import com.alretia.cppcc.entity.Url;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.task.HttpTask;
import com.alretia.cppcc.util.DateUtils;
import com.alretia.cppcc.util.ThumbnailUtil;
import com.alretia.cppcc.util.Util;

import java.util.List;

public class NewsActivity extends BaseActivity implements
		HttpTask.HttpTaskListener, View.OnClickListener {
	protected ProgressDialog proDialog;
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	boolean isExit;

	private ImageView mIvPhotoa;
	private ImageView mIvPhotob;
	private ImageView mIvPhotoc;

	private PopupWindow pop;
	/**
	 * Popup content, inflated once in initEvents and reused by every popup built in showPopWin.
	 */
	private View view;

	private String shareTitle = "";
	private String shareUrl = "www.newsportal.example/share.html";
	private String shareContent = "";
	private IWXAPI api = null;
	private static final String app_id = "YOUR_WECHAT_APP_ID";
	private static final String weibo_appkey = "YOUR_WEIBO_APP_KEY";
	public static final String REDIRECT_URL = "http://www.newsportal.example/share.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initViews();
		initEvents();
		initDatas();

		// Created after initDatas but before any click can reach sharePYQ, which needs api.
		api = WXAPIFactory.createWXAPI(this, app_id, true);
		api.registerApp(app_id);
	}

	@Override
	protected void initViews() {
		setMyTitle(R.string.act_work_news);
		findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_scan).setVisibility(View.VISIBLE);

		mIvPhotoa = (ImageView) findViewById(R.id.iv_photoa);
		mIvPhotob = (ImageView) findViewById(R.id.iv_photob);
		mIvPhotoc = (ImageView) findViewById(R.id.iv_photoc);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_scan).setOnClickListener(this);

		ImageView headiv = (ImageView) findViewById(R.id.iv_right);
		headiv.setBackgroundResource(R.drawable.share);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.shareview, null);

	}

	/**
	 * Dismisses any popup already showing so repeated taps do not stack windows, then wires the
	 * three share buttons and shows a full-width popup at the bottom of the window holding
	 * tv_context.
	 */
	private void showPopWin() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		view.findViewById(R.id.haoyou).setOnClickListener(this);
		view.findViewById(R.id.pyq).setOnClickListener(this);
		view.findViewById(R.id.weibo).setOnClickListener(this);

		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#283238")));

		pop.showAtLocation((View) findViewById(R.id.tv_context), Gravity.BOTTOM, 0, 0);

	}

	@Override
	protected void initDatas() {
		Bundle bundle = getIntent().getExtras();
		// The extra must hold a News; optime must be a numeric millisecond string or
		// Long.parseLong throws, and a null publisher name is shown as empty.
		News news = (News) bundle.get("News");
		((TextView) findViewById(R.id.tv_titlename)).setText(news.getTitle());
		((TextView) findViewById(R.id.tv_fbr))
				.setText(getString(R.string.act_work_news_fbr)
						+ (news.getName() == null ? "" : news.getName()));
		((TextView) findViewById(R.id.tv_fbsj))
				.setText(getString(R.string.act_work_news_fbsj)
						+ DateUtils.formatDate(this,
								Long.parseLong(news.getOptime())));
		((TextView) findViewById(R.id.tv_context)).setText(news.getContext());
		final List<Url> fileList = news.getPhoto();
		showPhoto(fileList);

		shareTitle = news.getTitle();

		shareUrl = "http://203.0.113.10/ZhXie/app/mobileController/toZXNews?id="
				+ news.getId();
		// Share text is the body with HTML stripped, cut to its first 60 characters; a
		// 150-character body keeps characters 0 to 59.
		shareContent = Util.htmlToStr(news.getContext());
		if (shareContent.length() > 60) {
			shareContent = Util.htmlToStr(news.getContext()).substring(0, 60);
		}
	}

	/**
	 * Attachment URLs are server-relative paths prefixed with the host. A single attachment of
	 * type "0" is drawn as an image; any other type is shown as a placeholder with a hint and a
	 * thumbnail, and tapping it opens the file. Two or three attachments are all drawn as images.
	 * A list of zero or more than three leaves the image views untouched.
	 */
	private  void showPhoto(final List<Url> fileList) {
		
		if (fileList.size() == 1) {
			if ("0".equals(fileList.get(0).getType())) {
				new CanvasImageTask(mIvPhotoa, "http://203.0.113.10"+fileList.get(0).getUrl()).execute();
			} else {
				mIvPhotoa.setVisibility(View.VISIBLE);
				findViewById(R.id.tv_tishi).setVisibility(View.VISIBLE);
				mIvPhotoa.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.loading));

				new ThumbnailUtil(mIvPhotoa, "http://203.0.113.10"+fileList.get(0).getUrl())
						.execute();
				mIvPhotoa.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 得到文件后缀名
						String extension = MimeTypeMap
								.getFileExtensionFromUrl("http://203.0.113.10"+fileList
										.get(0).getUrl());
						// 根据文件后缀取得对应的MimeType
						String mimeType = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension(extension);
						// The MIME type comes from the URL's extension, for example "pdf" gives
						// "application/pdf"; an unknown extension gives a null type.
						Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
						mediaIntent.setDataAndType(Uri.parse("http://203.0.113.10"+fileList
								.get(0).getUrl()), mimeType);
						try {
							startActivity(mediaIntent);
						} catch (ActivityNotFoundException e) {
							showCustomToast("没有可以打开此文件的应用");
						}
					}
				});
			}
		} else if (fileList.size() == 2) {
			new CanvasImageTask(mIvPhotoa, "http://203.0.113.10"+fileList.get(0).getUrl())
					.execute();
			new CanvasImageTask(mIvPhotob, "http://203.0.113.10"+fileList.get(1).getUrl())
					.execute();
		} else if (fileList.size() == 3) {
			new CanvasImageTask(mIvPhotoa, "http://203.0.113.10"+fileList.get(0).getUrl())
					.execute();
			new CanvasImageTask(mIvPhotob, "http://203.0.113.10"+fileList.get(1).getUrl())
					.execute();
			new CanvasImageTask(mIvPhotoc, "http://203.0.113.10"+fileList.get(2).getUrl())
					.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			defaultFinish();
			break;
		case R.id.tv_scan:
			showPopWin();
			break;
		case R.id.haoyou:
			// WXSceneSession sends to a single chat; the dialog can be cancelled by the user and
			// is dismissed in onPause.
			proDialog = ProgressDialog.show(this, "", "开始分享。。。", true, true);
			sharePYQ(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.pyq:
			proDialog = ProgressDialog.show(this, "", "开始分享。。。", true, true);
			sharePYQ(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.weibo:
			proDialog = ProgressDialog.show(this, "", "开始分享。。。", true, true);

			break;
		}
	}

	/**
	 * No request ids are handled here, and getData returns null for every id.
	 */
	@Override
	public void onSuccess(int id, Object result) {
		dismissLoadingDialog();
		if (null == result) {
			showCustomToast(R.string.msg_connect_error);
		} else {
			switch (id) {
			}
		}
	}

	@Override
	public Object getData(int id) {
		return null;
	}

	private void sharePYQ(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		// Timeline posts carry only the title, while chat shares also carry the 60-character
		// description.
		if (flag == SendMessageToWX.Req.WXSceneTimeline) {
			msg.title = shareTitle;
		} else {
			msg.title = shareTitle;
			msg.description = shareContent;
		}

		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.zhxie);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag;
		api.sendReq(req);
	}

	/**
	 * Returns false for null or empty names; otherwise reports whether the package manager knows
	 * the package, and GET_UNINSTALLED_PACKAGES also counts packages removed with their data kept.
	 */
	public boolean checkApkExist(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the share progress dialog when another app takes the foreground.
		if (proDialog != null) {
			proDialog.dismiss();
		}
	}
}
