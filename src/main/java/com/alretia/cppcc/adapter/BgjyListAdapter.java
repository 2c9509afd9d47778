/*
 * Shows BgjyBean items as two-line rows from listitem_wyfy: the title, then the name after a
 * localized label. getView inflates only when no recycled row is offered. initControlUI keeps the
 * two text views in a ViewHolder tag, and initViewData fills them for each position.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.BgjyBean;

import java.util.ArrayList;

public class BgjyListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Caller's list, used directly; its size is the row count and its order is the row order.
	 */
	private ArrayList<BgjyBean> list = null;
 
	

	public BgjyListAdapter(Context context, ArrayList<BgjyBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_wyfy, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		BgjyBean bean = list.get(position);
		String title = bean.getTitle();
		// A null name leaves just the label, avoiding the literal text 'null'.
		String jyr = context.getString(R.string.act_bgjy_jyr) + (bean.getName() == null ? "" : bean.getName());
		holder.mTvTitle.setText(title);
		// The labelled name goes into the view held as mTvFyr, found under tv_fyr in the layout.
		holder.mTvFyr.setText(jyr);
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// The tag is set only in this branch, so a row that has one already has both views looked
		// up.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvFyr = (TextView) convertView.findViewById(R.id.tv_fyr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvFyr;
	}
}
