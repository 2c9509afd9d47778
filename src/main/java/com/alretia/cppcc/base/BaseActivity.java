/*
 * Base for the app's activities. On create it adds itself to the application's activity list and
 * reads the screen width; on destroy it cancels every registered AsyncTask, closes the loading
 * dialog and removes itself from the list. Subclasses implement initViews, initEvents and
 * initDatas and decide when to call them. Dialogs are built on the parent activity when this one
 * runs inside a tab host. The remaining helpers wrap toasts, alert dialogs, the title text and
 * starting activities with extras.
 */
package com.alretia.cppcc.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import com.alretia.cppcc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：异步任务、加载框、提示、标题栏与跳转
 */
public abstract class BaseActivity extends Activity {

	protected BaseApplication mApplication;
	/** 屏幕宽度(px) */
	protected int mScreenWidth;
	/** 加载框 */
	private Dialog mLoadingDialog;
	/** 登记的异步任务，销毁时取消 */
	private List<AsyncTask<?, ?, ?>> mAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		// This pairs with the remove in onDestroy, so the list holds only activities that are
		// created and not yet destroyed.
		mApplication.getmActivities().add(this);
		DisplayMetrics metric = getResources().getDisplayMetrics();
		mScreenWidth = metric.widthPixels;
	}

	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt a task that is still running; tasks that have already
		// finished are unaffected.
		for (AsyncTask<?, ?, ?> task : mAsyncTasks) {
			task.cancel(true);
		}
		mAsyncTasks.clear();
		// The dialog is closed before super.onDestroy so it does not outlive its window.
		dismissLoadingDialog();
		mApplication.getmActivities().remove(this);
		super.onDestroy();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void initDatas();

	/** 登记任务（QueryData.getData() 已启动它），以便销毁时取消 */
	protected void putAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
		mAsyncTasks.add(asyncTask);
	}

	/** 标签页中的界面须在父界面上建对话框 */
	private Context getDialogContext() {
		return getParent() != null ? getParent() : this;
	}

	protected void showLoadingDialog(String text) {
		// Any earlier dialog is closed first, so an activity has at most one loading dialog.
		dismissLoadingDialog();
		mLoadingDialog = mApplication.showLoadingDialog(getDialogContext(), text);
	}

	protected void dismissLoadingDialog() {
		// The isShowing check lets this be called more than once, for example from onDestroy after
		// an explicit dismiss.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	protected void showCustomToast(int resId) {
		showCustomToast(getString(resId));
	}

	protected void showCustomToast(String text) {
		mApplication.showCustomToast(text);
	}

	protected AlertDialog showAlertDialog(String title, String message, String positiveText,
			DialogInterface.OnClickListener onPositiveClickListener, String negativeText,
			DialogInterface.OnClickListener onNegativeClickListener) {
		// Built on the dialog context, so it also works from tab pages.
		return new AlertDialog.Builder(getDialogContext()).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, onPositiveClickListener)
				.setNegativeButton(negativeText, onNegativeClickListener).show();
	}

	protected AlertDialog showAlertDialog(int title, int message, int positiveText,
			DialogInterface.OnClickListener onPositiveClickListener, int negativeText,
			DialogInterface.OnClickListener onNegativeClickListener) {
		return showAlertDialog(getString(title), getString(message), getString(positiveText),
				onPositiveClickListener, getString(negativeText), onNegativeClickListener);
	}

	/** 输入框提示错误并获得焦点 */
	protected void setErrorEditFocus(EditText editText, int msgId) {
		editText.setError(getString(msgId));
		editText.requestFocus();
	}

	protected void setMyTitle(int resId) {
		setMyTitle(getString(resId));
	}

	/**
	 * The current layout must contain a TextView with the id tv_title.
	 */
	protected void setMyTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * The extras from the bundle are copied into the intent only when a bundle is given.
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** 直接结束界面 */
	protected void defaultFinish() {
		// Calling super.finish skips any finish override in subclasses.
		super.finish();
	}
}
