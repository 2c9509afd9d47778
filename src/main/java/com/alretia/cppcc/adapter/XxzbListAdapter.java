/*
 * Feeds a list view with broadcast items from an ArrayList of XxzbBean, inflating a listitem_wyfy
 * row for each item and showing its sequence number with its title, plus a labelled speaker name.
 * getView reuses the recycled row when one is passed in, gets or builds its ViewHolder, then fills
 * it from the bean at that position.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.XxzbBean;

import java.util.ArrayList;

/**
 * 消息播报适配器
 *
 */
public class XxzbListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<XxzbBean> list = null;

	public XxzbListAdapter(Context context, ArrayList<XxzbBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.listitem_wyfy, null);
		}
		ViewHolder mViewHolder = initControlUI(v);
		initViewData(mViewHolder, position);
		return v;
	}

	private void initViewData(ViewHolder mViewHolder, int pos) {
		XxzbBean bean = list.get(pos);
		String xuhao = bean.getXuhao(); // 序号
		String title = bean.getTitle(); // 标题
		// A null name becomes an empty string, so the row shows only the label instead of the text
		// null.
		String fyr = context.getString(R.string.act_xxzb_jyr)
				+ (bean.getName() == null ? "" : bean.getName()); // 发言人
		mViewHolder.mTvTitle.setText(xuhao + " " + title);
		mViewHolder.mTvFyr.setText(fyr);
	}

	private ViewHolder initControlUI(View v) {
		ViewHolder mViewHolder = null;
		// The holder is stored in the row's tag, so findViewById runs only for a freshly inflated
		// row and recycled rows reuse the cached views.
		if (v.getTag() == null) {
			mViewHolder = new ViewHolder();
			mViewHolder.mTvTitle = (TextView) v.findViewById(R.id.tv_title);
			mViewHolder.mTvFyr = (TextView) v.findViewById(R.id.tv_fyr);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		return mViewHolder;
	}

	static final class ViewHolder {
		TextView mTvTitle;
		TextView mTvFyr;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
