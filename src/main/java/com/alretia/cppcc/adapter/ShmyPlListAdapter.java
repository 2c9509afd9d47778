/*
 * Binds ShmyPl comment records to rows inflated from listitem_zxtapl, each row holding a single
 * TextView. Each row shows one line: the commenter's name, then "回复" and the target's name when a
 * target is present, then a full-width colon and the content.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.ShmyPl;

import java.util.ArrayList;

public class ShmyPlListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<ShmyPl> list = null;

	public ShmyPlListAdapter(Context context, ArrayList<ShmyPl> list) {
		super();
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_zxtapl, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		ShmyPl bean = list.get(position);


		// A null commenter name becomes empty, so the line starts directly with the separator.
		String plname=bean.getPl_name()==null?"":bean.getPl_name();
		
		// No target means nothing is inserted: name "A", content "hi" gives "A：hi"; with target
		// "B" it gives "A回复B：hi".
		if(bean.getPldx_name()==null||"".equals(bean.getPldx_name())){
			
		}else{
			plname+="回复"+bean.getPldx_name();
		}
		// String concatenation turns a null getContext into the text "null".
		plname+="："+bean.getContext();
		
		
		holder.mTvHf.setText(plname);
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// A missing tag marks a freshly inflated row, whose TextView is then looked up once and
		// cached.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mTvHf = (TextView) convertView.findViewById(R.id.tv_hf);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return holder;
	}

	static final class ViewHolder {
		TextView mTvHf;
	}
}
