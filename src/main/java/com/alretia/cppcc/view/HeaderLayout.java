/*
 * A top bar built on LinearLayout that fills itself from the common_headerbar layout and shows a
 * title, an optional subtitle and an image button on the right. init inflates the layout and looks
 * up the three child views. setTitleRightImageButton writes into those views, so it works only
 * after init has run.
 */
package com.alretia.cppcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretia.cppcc.R;

/**
 * 顶部栏：标题（可带副标题）和右侧图片按钮
 */
public class HeaderLayout extends LinearLayout {

	public enum HeaderStyle {
		TITLE_RIGHT_IMAGEBUTTON
	}

	public interface onRightImageButtonClickListener {
		void onClick();
	}

	private TextView mHtvTitle;
	private TextView mHtvSubTitle;
	private ImageButton mIbRight;

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(HeaderStyle style) {
		// Clearing the children first means a second init call replaces the bar instead of
		// stacking a second copy under the first.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.common_headerbar, this);
		mHtvTitle = (TextView) findViewById(R.id.header_stv_title);
		mHtvSubTitle = (TextView) findViewById(R.id.header_htv_subtitle);
		mIbRight = (ImageButton) findViewById(R.id.header_ib_right_imagebutton);
	}

	public void setTitleRightImageButton(CharSequence title, CharSequence subTitle, int imageRes,
			final onRightImageButtonClickListener listener) {
		mHtvTitle.setText(title);
		mHtvSubTitle.setText(subTitle);
		// A null subtitle hides its view with GONE, so it takes up no space. An empty string still
		// leaves the view visible.
		mHtvSubTitle.setVisibility(subTitle == null ? View.GONE : View.VISIBLE);
		mIbRight.setImageResource(imageRes);
		// Each call replaces the handler set by the previous call, and the caller's listener is
		// reached through this wrapper.
		mIbRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}
}
