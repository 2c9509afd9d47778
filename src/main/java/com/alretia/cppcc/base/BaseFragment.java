/*
 * Base for fragments. mApplication, mActivity and mContext come from the constructor, or from
 * onAttach if they are still unset. onCreateView then runs initViews, initEvents and init in that
 * order and returns mView, so subclasses must assign mView in initViews. Like BaseActivity, it
 * cancels its registered AsyncTasks and closes the loading dialog on destroy.
 */
package com.alretia.cppcc.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面碎片的基类：子类把布局放进 mView，再由 onCreateView 依次调用 initViews/initEvents/init
 */
public abstract class BaseFragment extends Fragment {

	protected BaseApplication mApplication;
	protected Activity mActivity;
	protected Context mContext;
	protected View mView;
	private Dialog mLoadingDialog;
	private List<AsyncTask<?, ?, ?>> mAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();

	/**
	 * The framework recreates fragments through this no-argument constructor, and the context
	 * fields then come from onAttach.
	 */
	public BaseFragment() {
		super();
	}

	/**
	 * Values set here survive onAttach, which fills the fields only while mContext is null.
	 */
	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		mApplication = application;
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mContext == null) {
			mActivity = activity;
			mContext = activity;
			mApplication = (BaseApplication) activity.getApplication();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: initEvents and init may use views that initViews found.
		initViews();
		initEvents();
		init();
		return mView;
	}

	@Override
	public void onDestroy() {
		for (AsyncTask<?, ?, ?> task : mAsyncTasks) {
			task.cancel(true);
		}
		mAsyncTasks.clear();
		dismissLoadingDialog();
		super.onDestroy();
	}

	protected abstract void initViews();

	protected abstract void initEvents();

	protected abstract void init();

	/**
	 * This works only after initViews has set mView.
	 */
	public View findViewById(int id) {
		return mView.findViewById(id);
	}

	protected void putAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
		mAsyncTasks.add(asyncTask);
	}

	protected void showLoadingDialog(String text) {
		dismissLoadingDialog();
		// Tab pages show the dialog on their parent activity.
		Context context = mActivity.getParent() != null ? mActivity.getParent() : mActivity;
		mLoadingDialog = mApplication.showLoadingDialog(context, text);
	}

	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	protected void showCustomToast(int resId) {
		mApplication.showCustomToast(resId);
	}

	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
