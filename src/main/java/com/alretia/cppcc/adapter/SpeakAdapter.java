/*
 * Binds WyfyBean records to rows inflated from listitem_news2, keeping the five child views in a
 * ViewHolder stored as the row's tag. Each bind hides the photo and allows three preview lines
 * when getImgs is null or empty; otherwise it shows a placeholder, starts a CanvasImageTask for
 * the path and allows five lines. It then fills the title, the name, an HTML preview with "&nbsp;"
 * and img tags removed, and the first ten characters of getOptimestr.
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
import com.alretia.cppcc.entity.WyfyBean;
import com.alretia.cppcc.task.CanvasImageTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeakAdapter extends BaseAdapter {
	/**
	 * Stored by reference without copying, so the adapter reads the caller's current list.
	 */
	private ArrayList<WyfyBean> list;
	private Context context;

	private LayoutInflater inflater;

	public SpeakAdapter(Context context, ArrayList<WyfyBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(this.context);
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
		// Ids are row positions, so they shift when rows before an item change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Without a recycled row the layout is inflated and its views looked up once; otherwise
		// the holder from the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_news2, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.suolv = (TextView) convertView.findViewById(R.id.tv_profile);
			holder.fbtime = (TextView) convertView.findViewById(R.id.tv_fbsj);
			holder.fbr = (TextView) convertView.findViewById(R.id.tv_fbr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list.get(position).getImgs() == null
				|| "".equals(list.get(position).getImgs())) {
			holder.img.setVisibility(View.GONE);
			// Unmarked, so a task still running for an earlier row shows nothing here.
			holder.img.setTag(null);
			// The line limit is set on every bind, because a recycled row may still carry the
			// other branch's limit.
			holder.suolv.setMaxLines(3);
		} else {
			holder.img.setVisibility(View.VISIBLE);
			holder.suolv.setMaxLines(5);
			holder.img.setImageResource(R.drawable.loading);
			new CanvasImageTask(holder.img,
					"http://203.0.113.10/" + list.get(position).getImgs()).execute();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.fbr.setText(list.get(position).getName());
		// getContext must not be null; "&nbsp;" is removed before the HTML is parsed.
		String content=list.get(position).getContext().replaceAll("&nbsp;", "");
		// strip inline images from the preview text
		Pattern p = Pattern.compile("<img(.*?)/>",Pattern.DOTALL);
		Matcher m = p.matcher(content);
		content = m.replaceAll("");
		holder.suolv.setText(Html.fromHtml(content));
		// getOptimestr must have at least ten characters, or substring throws.
		holder.fbtime.setText(list.get(position).getOptimestr().substring(0, 10));

		return convertView;
	}

	static final class ViewHolder {
		ImageView img;
		TextView title;
		TextView suolv;
		TextView fbtime;
		TextView fbr;
	}
}
