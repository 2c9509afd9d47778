/*
 * A focusable popup window that closes on outside touches. Its constructor calls initViews,
 * initEvents and init, so subclass setup runs during construction, before the subclass's own field
 * initializers have run.
 */
package com.alretia.cppcc.base;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口的基类：可获得焦点，点外面即关闭
 */
public abstract class BasePopupWindow extends PopupWindow {

	protected View mContentView;
	protected onSubmitClickListener mOnSubmitClickListener;

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		mContentView = contentView;
		// A background drawable must be set for outside touches to dismiss the popup on older
		// platform versions.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		initViews();
		initEvents();
		init();
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}

	public void showViewCenter(View parent) {
		// Centers the popup in the window that holds parent, with zero offsets.
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void setOnSubmitClickListener(onSubmitClickListener l) {
		mOnSubmitClickListener = l;
	}

	public interface onSubmitClickListener {
		void onClick();
	}
}
