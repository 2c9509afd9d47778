/*
 * Shows address book search results as rows of name, work unit, job and cellphone. The phone line
 * is hidden when the adapter is built with showPhone false, and that flag is fixed at
 * construction.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.PhoneSearch;

import java.util.ArrayList;

/**
 * 通讯录查询结果：姓名、单位、职务，showPhone 时也显示手机号
 */
public class PhoneSearchAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PhoneSearch> mList;
	private boolean mShowPhone;

	public PhoneSearchAdapter(Context context, ArrayList<PhoneSearch> list, boolean showPhone) {
		mContext = context;
		// The list is kept by reference and must not be null; changes the caller makes appear
		// after notifyDataSetChanged.
		mList = list;
		mShowPhone = showPhone;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.phonedemo, parent, false);
		}
		// Every field is rebound on each call, because a recycled row still holds the previous
		// person.
		PhoneSearch bean = mList.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.tv_unit)).setText(bean.getWork_unit());
		((TextView) convertView.findViewById(R.id.tv_job)).setText(bean.getJob());
		TextView cellphone = (TextView) convertView.findViewById(R.id.cellphone);
		cellphone.setText(bean.getCellphone());
		// Visibility is set on every bind, since a recycled row keeps whatever visibility it had
		// last.
		cellphone.setVisibility(mShowPhone ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
