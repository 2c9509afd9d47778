/*
 * The Application object. At start-up it passes itself to DataLogic; it also keeps the list of
 * open activities and builds the custom toast and the loading dialog that BaseActivity and
 * BaseFragment use.
 */
package com.alretia.cppcc.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.cppcc.R;
import com.alretia.cppcc.web.util.DataLogic;

import java.util.ArrayList;

public class BaseApplication extends Application {

	/** 打开着的界面 */
	private ArrayList<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so DataLogic has the
		// application from the very start.
		DataLogic.setAppApplication(this);
	}

	public ArrayList<Activity> getmActivities() {
		// This is the live list; BaseActivity adds and removes itself directly.
		return mActivities;
	}

	public void showCustomToast(int resId) {
		showCustomToast(getString(resId));
	}

	public void showCustomToast(String text) {
		// Inflated with a null parent, since a toast view has none.
		View view = LayoutInflater.from(this).inflate(R.layout.common_toast, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/** 在界面host上显示不可取消的加载对话框 */
	public Dialog showLoadingDialog(Context host, String text) {
		// host must be an activity, because a dialog cannot be shown from the application context.
		Dialog dialog = new Dialog(host, R.style.MyDialogStyle);
		View view = LayoutInflater.from(host).inflate(R.layout.common_flipping_loading_diloag, null);
		((TextView) view.findViewById(R.id.loadingdialog_htv_text)).setText(text);
		dialog.setContentView(view);
		// The dialog is not cancelable, so Back does not close it and the caller must dismiss it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
