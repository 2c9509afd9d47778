/*
 * Runs a listener's getData on a background thread and passes its result, tagged with the same id,
 * to onSuccess on the UI thread. This lets one listener serve several requests, told apart by id.
 */
package com.alretia.cppcc.task;

import android.os.AsyncTask;

/**
 * 网络任务：getData 在后台线程取数据，onSuccess 在界面线程处理结果（null 表示请求失败）
 */
public class HttpTask extends AsyncTask<Void, Void, Object> {

	private int mId;
	private HttpTaskListener mListener;

	public HttpTask(int id, HttpTaskListener listener) {
		mId = id;
		mListener = listener;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return mListener.getData(mId);
	}

	@Override
	protected void onPostExecute(Object result) {
		mListener.onSuccess(mId, result);
	}

	public interface HttpTaskListener {
		Object getData(int id);

		void onSuccess(int id, Object result);
	}
}
