/*
 * Adapts a list of Url entries to list rows that show each entry's title, reusing recycled rows.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表：每行显示附件标题
 */
public class FileListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Url> mList;

	public FileListAdapter(Context context, List<Url> list) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		mList = list != null ? list : new ArrayList<Url>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the ListView has none to recycle; the title is set every
		// time because a recycled row still shows its old text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_file, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(position).getTitle());
		return convertView;
	}
}
