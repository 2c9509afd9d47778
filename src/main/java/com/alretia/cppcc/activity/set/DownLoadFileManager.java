/*
 * Downloads one file from a URL to a local path and then asks the system to open it as a PDF.
 * startDownload shows a progress dialog and starts a worker thread. download streams the bytes and
 * posts each progress update and the final result back through the activity's runOnUiThread. On
 * any failure the partial file is removed and an error toast is shown.
 */
package com.alretia.cppcc.activity.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alretia.cppcc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载附件到本地缓存并用 PDF 阅读器打开，下载时显示进度框
 */
public class DownLoadFileManager {
	private Context mContext;
	private String mFileUrl;
	private String mSavePath;
	private Activity mActivity;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;

	/**
	 * The context is used for inflating views and for toasts; the activity hosts the dialog, runs
	 * the UI-thread callbacks and launches the viewer.
	 */
	public DownLoadFileManager(Context context, String fileUrl, String savePath, Activity activity) {
		mContext = context;
		mFileUrl = fileUrl;
		mSavePath = savePath;
		mActivity = activity;
	}

	public void startDownload() {
		// A null parent is fine here because the view is placed into a dialog.
		View view = LayoutInflater.from(mContext).inflate(R.layout.download_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		// 标签页中的界面须在父界面上建对话框
		mDownloadDialog = new AlertDialog.Builder(mActivity.getParent() != null ? mActivity.getParent() : mActivity)
				.setTitle(R.string.update_downloading).setView(view).show();
		// The network I/O must stay off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	/** 在后台线程里下载，进度和结果交回界面线程 */
	private void download() {
		File file = new File(mSavePath);
		try {
			// Creates any missing folders and leaves existing ones alone.
			file.getParentFile().mkdirs();
			URLConnection conn = new URL(mFileUrl).openConnection();
			// This is -1 when the server sends no length, in which case progress stays at 0.
			final int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int count = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				count += n;
				// Multiplying by 100L in long arithmetic avoids int overflow on files over about
				// 21 MB: 30,000,000 of 60,000,000 bytes gives 50.
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				// One UI post is made for each chunk read, up to 4 KB each.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProgress.setProgress(progress);
					}
				});
			}
			out.close();
			in.close();
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDownloadDialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The type is fixed to PDF, whatever the file actually holds.
					intent.setDataAndType(Uri.fromFile(new File(mSavePath)), "application/pdf");
					try {
						mActivity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			// 半截文件不能留在缓存里，否则下次会当成已下载直接打开
			file.delete();
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDownloadDialog.dismiss();
					Toast.makeText(mContext, R.string.update_download_error, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
