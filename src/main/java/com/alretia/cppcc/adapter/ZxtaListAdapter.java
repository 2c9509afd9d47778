/*
 * Feeds a list view with proposal items from an ArrayList of ZxtaBean, one listitem_zxta row each.
 * For every row it joins the proposal number and title, and turns the state and satisfaction codes
 * into names through SystemParamDao. It strips inline image tags from the HTML body before
 * rendering it, and starts an asynchronous image load when the item has an image path. Row views
 * are cached in a ViewHolder kept in the view tag.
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
import com.alretia.cppcc.config.Const;
import com.alretia.cppcc.db.SystemParamDao;
import com.alretia.cppcc.entity.ZxtaBean;
import com.alretia.cppcc.task.CanvasImageTask;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZxtaListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<ZxtaBean> list = null;

	public ZxtaListAdapter(Context context, ArrayList<ZxtaBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.listitem_zxta, null);
		}
		ViewHolder mViewHolder = initControlUI(v);
		initViewData(mViewHolder, position);
		return v;
	}

	private void initViewData(ViewHolder mViewHolder, int pos) {
		ZxtaBean bean = list.get(pos);
		// The number and title are joined with no separator between them.
		String title = bean.getTah() + bean.getTitle();// 标题

		// Two DAO instances are created every time a row is bound, one for each lookup.
		String tazt = new SystemParamDao(context).getName("pro_state", bean.getState());// 状态
		String myd = new SystemParamDao(context).getName("satisfied", bean.getSatisfied());// 满意度

        mViewHolder.mTvTitle.setText(title);
        mViewHolder.mTvTazt.setText(tazt);
        String content =bean.getContext();
        // The pattern is non-greedy and uses DOTALL, so each img tag is removed separately even
        // when it spans lines; for example, a<img src="x"/>b becomes ab. The content must not be
        // null, because Pattern.matcher rejects null.
        Pattern pat = Pattern.compile("<img(.*?)/>", Pattern.DOTALL);
        Matcher mat = pat.matcher(content);
        content = mat.replaceAll("");//去掉<img/>标签
        mViewHolder.mTvContent.setText(Html.fromHtml(content));
        mViewHolder.mTvMyd.setText(myd);
        // A null or empty image path hides the image area. The else branch is needed because a
        // recycled row may still have the area visible from an earlier item.
        if(bean.getImgs()!=null&&!"".equals(bean.getImgs())){
            mViewHolder.imglay.setVisibility(View.VISIBLE);
            String url = Const.SERVICE_IPIMG + bean.getImgs();
            new CanvasImageTask(mViewHolder.img, url).execute();
        }else{
        	mViewHolder.imglay.setVisibility(View.GONE);
        }
	}

	private ViewHolder initControlUI(View v) {
		ViewHolder mViewHolder = null;
		if (v.getTag() == null) {
			mViewHolder = new ViewHolder();
			mViewHolder.mTvTitle = (TextView) v.findViewById(R.id.tv_title);
            mViewHolder.mTvTar = (TextView) v.findViewById(R.id.tv_tar);
			mViewHolder.mTvTazt = (TextView) v.findViewById(R.id.tv_tazt);
            mViewHolder.mTvContent = (TextView) v.findViewById(R.id.tv_content);
            mViewHolder.mTvMyd = (TextView) v.findViewById(R.id.tv_myd);
            mViewHolder.img = (ImageView) v.findViewById(R.id.img);
            mViewHolder.imglay = v.findViewById(R.id.imglay);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		return mViewHolder;
	}

	static final class ViewHolder {
		TextView mTvTitle;//标题
        TextView mTvTar;//提案人
		TextView mTvTazt;//提案状态
        TextView mTvContent;//提案内容
        TextView mTvMyd;//提案满意程度
        ImageView img;//提案图片
        View imglay;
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
