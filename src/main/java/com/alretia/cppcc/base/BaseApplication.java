package com.alretia.cppcc.base;

import android.app.Activity;
import android.app.Application;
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
		DataLogic.setAppApplication(this);
	}

	public ArrayList<Activity> getmActivities() {
		return mActivities;
	}

	public void showCustomToast(int resId) {
		showCustomToast(getString(resId));
	}

	public void showCustomToast(String text) {
		View view = LayoutInflater.from(this).inflate(R.layout.common_toast, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
