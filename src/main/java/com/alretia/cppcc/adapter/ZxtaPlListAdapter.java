/*
 * Feeds a list view with replies from an ArrayList of ZxtaPl, one listitem_zxtapl row each, and
 * writes one line of text per reply into the cached tv_hf view. The row's ViewHolder is kept in
 * the view tag, so recycled rows skip the view lookup.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.ZxtaPl;

import java.util.ArrayList;

public class ZxtaPlListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<ZxtaPl> list = null;

	public ZxtaPlListAdapter(Context context, ArrayList<ZxtaPl> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.listitem_zxtapl, null);
		}
		ViewHolder mViewHolder = initControlUI(v);
		initViewData(mViewHolder, position);
		return v;
	}

	private void initViewData(ViewHolder mViewHolder, int pos) {
		ZxtaPl bean = list.get(pos);
		// The line is built from the commenter, then an optional 回复 and target, then ： and the
		// text. For example, A, B and hi give A回复B：hi, while a null or empty target gives A：hi.
		String pl_name = bean.getPl_name() == null ? "" : bean.getPl_name();
		if(bean.getPldx_name()!=null && !"".equals(bean.getPldx_name())){
			pl_name = pl_name + "回复" +  bean.getPldx_name();
		}
		String hfcontent = pl_name + "：" + bean.getContext();

		mViewHolder.mTvHf.setText(hfcontent);
	}

	private ViewHolder initControlUI(View v) {
		ViewHolder mViewHolder = null;
		if (v.getTag() == null) {
			mViewHolder = new ViewHolder();
			mViewHolder.mTvHf = (TextView) v.findViewById(R.id.tv_hf);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		return mViewHolder;
	}

	static final class ViewHolder {
		TextView mTvHf;// 回复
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
