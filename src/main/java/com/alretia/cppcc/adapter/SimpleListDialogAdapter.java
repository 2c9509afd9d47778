/*
 * Binds an array of strings to single-text rows for a selection dialog.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;

/**
 * 选择对话框的行：每行一个文字
 */
public class SimpleListDialogAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mDatas;

	public SimpleListDialogAdapter(Context context, String[] datas) {
		mContext = context;
		// The array is kept by reference and must not be null, because getCount reads its length.
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return mDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is recycled when the ListView offers one, and its text is rebound on each
			// call.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_dialog, parent, false);
		}
		((TextView) convertView.findViewById(R.id.listitem_dialog_text)).setText(mDatas[position]);
		return convertView;
	}
}
