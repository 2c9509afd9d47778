/*
 * Binds WyfyBean records to rows inflated from listitem_wyfy, showing only the title and the name
 * behind a string-resource prefix. getView inflates only when no row is recycled, initControlUI
 * finds or creates the ViewHolder kept in the row's tag, and initViewData fills its two TextViews.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.WyfyBean;

import java.util.ArrayList;

public class WyfyListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<WyfyBean> list = null;

	public WyfyListAdapter(Context context, ArrayList<WyfyBean> list) {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_wyfy, null);
		}
		// The holder must be obtained before initViewData, which writes into its views.
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		WyfyBean bean = list.get(position);

		String title = bean.getTitle();
		// A null name leaves only the prefix; the title is set as is, so a null title shows as
		// empty text.
		String fyr = new StringBuilder(context.getString(R.string.act_wyfy_fyr))
				.append(bean.getName() == null ? "" : bean.getName()).toString();

		holder.mTvTitle.setText(title);
		holder.mTvFyr.setText(fyr);

	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// A missing tag marks a freshly inflated row, whose two views are then looked up once and
		// cached.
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
