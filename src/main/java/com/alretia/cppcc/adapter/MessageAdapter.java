/*
 * Shows XxzbBean items as rows from listitem_news: an optional image, a numbered title, an
 * HTML-rendered summary and a name. It binds everything inside getView and creates a ViewHolder
 * only when it inflates a new row. A row with an image path shows a loading drawable and starts a
 * CanvasImageTask to fetch the picture, while a row without one hides the image view. The summary
 * is stripped of &nbsp; entities and img tags before Html.fromHtml renders it.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.XxzbBean;
import com.alretia.cppcc.task.CanvasImageTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<XxzbBean> list;

	public MessageAdapter(Context context, ArrayList<XxzbBean> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// Ids equal positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_news, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);// 文章标题
			holder.suolv = (TextView) convertView.findViewById(R.id.tv_profile);// 摘要
			holder.fbr = (TextView) convertView.findViewById(R.id.tv_fbsj);// 发布人
			holder.fbtime = (TextView) convertView.findViewById(R.id.tv_fbr);// 发布时间
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both null and empty image paths count as no image.
		if (list.get(position).getImgs() == null
				|| "".equals(list.get(position).getImgs())) {
			holder.img.setVisibility(View.GONE);
			// Unmarked, so a task still running for an earlier row shows nothing here.
			holder.img.setTag(null);
		} else {
			holder.img.setVisibility(View.VISIBLE);
			// The stored path is appended to a fixed server prefix to form the request address.
			String url = "http://203.0.113.10/"+ list.get(position).getImgs();
			// The placeholder covers the recycled row's previous picture until the task delivers
			// the new one.
			holder.img.setImageResource(R.drawable.loading);
			new CanvasImageTask(holder.img, url).execute();
		}
		// The sequence number and title are joined by a space, so '3' and 'Report' give '3
		// Report'.
		String title = list.get(position).getXuhao()+" "+list.get(position).getTitle();
		holder.title.setText(title);
		// The view held as fbtime (tv_fbr) is hidden on every row, so beside the title only the
		// name shows, placed in tv_fbsj.
		holder.fbtime.setVisibility(View.GONE);
		// getContext() must not be null. &nbsp; is removed before parsing.
		String str = list.get(position).getContext().replaceAll("&nbsp;",
				"");

		// The lazy match removes each img tag up to its first '/>', and DOTALL lets a tag span
		// line breaks, so 'a<img src=x />b' becomes 'ab'.
		String regEx_img = "<img(.*?)/>";
		Pattern p_image = Pattern.compile(regEx_img, Pattern.DOTALL);
		Matcher m_image = p_image.matcher(str);
		str = m_image.replaceAll("");

		holder.suolv.setText(Html.fromHtml(str));
		// The name is set without a label.
		holder.fbr.setText((list.get(position).getName()));

		return convertView;
	}

	static final class ViewHolder {
		TextView title;
		ImageView img;
		TextView fbtime;
		TextView suolv;
		TextView fbr;
	}
}
