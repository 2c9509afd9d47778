/*
 * Binds WyqBean posts to rows inflated from listitem_wyq. getView inflates only when no row is
 * recycled, initControlUI finds or creates the ViewHolder kept in the row's tag, and initViewData
 * fills it. Each bind shows a prefixed name, a prefixed time formatted from getOptime, the plain
 * content, and an avatar loaded by a CanvasImageTask. The photo strip is hidden for an empty photo
 * list; otherwise the first three photos each get their own task and slots without a photo are
 * cleared.
 */
package com.alretia.cppcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretia.cppcc.R;
import com.alretia.cppcc.entity.WyqBean;
import com.alretia.cppcc.task.CanvasImageTask;
import com.alretia.cppcc.util.DateUtils;

import java.util.ArrayList;

public class WyqListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<WyqBean> list = null;

	public WyqListAdapter(Context context, ArrayList<WyqBean> list) {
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
					R.layout.listitem_wyq, null);
		}
		ViewHolder holder = initControlUI(convertView);
		initViewData(holder, position);
		return convertView;
	}

	private void initViewData(ViewHolder holder, int position) {
		WyqBean bean = list.get(position);

		// A null name leaves only the prefix.
		String fbr = new StringBuilder(context.getString(R.string.act_shmy_fbr))
				.append(bean.getName() == null ? "" : bean.getName()).toString();
		// getOptime must hold a decimal long, or Long.parseLong throws NumberFormatException.
		String sj = new StringBuilder(context.getString(R.string.act_shmy_sj))
				.append(DateUtils.formatDate(context, Long.parseLong(bean.getOptime()))).toString();
		String content = bean.getContext();
		// The avatar task starts on every bind with no placeholder set first, so the view keeps
		// whatever it showed before until it is updated.
		new CanvasImageTask(holder.mImgTx, "http://203.0.113.10" + bean.getDelegate_photo()).execute();
		holder.mTvFbr.setText(fbr);
		holder.mTvsj.setText(sj);
		holder.mTvContent.setText(content);

		// getPhoto must not be null; only its size decides whether the strip is shown.
		if (bean.getPhoto().size() == 0) {
			holder.mLlPic.setVisibility(View.GONE);
		} else {
			holder.mLlPic.setVisibility(View.VISIBLE);
			// up to three thumbnails; unused slots are cleared
			for (int i = 0; i < 3; i++) {
				
				// With two photos, slots 0 and 1 get tasks and slot 2 is cleared; photos past the
				// third are not shown.
				if(bean.getPhoto().size()>i){
					new CanvasImageTask(holder.mImgs[i],
							"http://203.0.113.10" + bean.getPhoto().get(i).getUrl()).execute();
				}else{
					holder.mImgs[i].setImageBitmap(null);
				}
				
			}
		}
	}

	private ViewHolder initControlUI(View convertView) {
		ViewHolder holder = null;
		// A missing tag marks a freshly inflated row, whose views are then looked up once and
		// cached.
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.mImgTx = (ImageView) convertView.findViewById(R.id.img_tx);
			holder.mLlPic = (LinearLayout) convertView.findViewById(R.id.ll_pic);
			// Slots 0 to 2 are filled from the layout, and the loop in initViewData reads only
			// those.
			holder.mImgs = new ImageView[4];
			holder.mImgs[0] = (ImageView) convertView.findViewById(R.id.img_pic1);
			holder.mImgs[1] = (ImageView) convertView.findViewById(R.id.img_pic2);
			holder.mImgs[2] = (ImageView) convertView.findViewById(R.id.img_pic3);
			holder.mTvFbr = (TextView) convertView.findViewById(R.id.tv_fbr);
			holder.mTvsj = (TextView) convertView.findViewById(R.id.tv_sj);
			holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return holder;
	}

	static final class ViewHolder {
		TextView mTvFbr;
		TextView mTvsj;
		TextView mTvContent;
		LinearLayout mLlPic;
		ImageView mImgs[];
		ImageView mImgTx;
	}
}
