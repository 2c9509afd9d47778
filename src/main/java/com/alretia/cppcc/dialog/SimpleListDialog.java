/*
 * A dialog with a title, a divider line and a list. The caller supplies the adapter and a
 * listener, and each row click passes the row position to that listener; the dialog never
 * dismisses itself.
 */
package com.alretia.cppcc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.cppcc.R;

/**
 * 带标题的单列选择对话框，点中一行回调其位置（关闭由调用方决定）
 */
public class SimpleListDialog extends Dialog {

	public interface onSimpleListItemClickListener {
		void onItemClick(int position);
	}

	private TextView mHtvTitle;
	private View mTitleLine;
	private ListView mList;

	public SimpleListDialog(Context context) {
		super(context);
		// This must come before setContentView; the window's own title bar is removed in favor of
		// the layout's title view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.include_dialog_simplelist);
		mHtvTitle = (TextView) findViewById(R.id.dialog_generic_htv_title);
		mTitleLine = findViewById(R.id.dialog_generic_view_titleline);
		mList = (ListView) findViewById(R.id.dialog_simplelist_list);
	}

	@Override
	public void setTitle(CharSequence title) {
		mHtvTitle.setText(title);
	}

	public void setTitleLineVisibility(int visibility) {
		mTitleLine.setVisibility(visibility);
	}

	public void setAdapter(BaseAdapter adapter) {
		mList.setAdapter(adapter);
	}

	public void setOnSimpleListItemClickListener(final onSimpleListItemClickListener listener) {
		// This replaces any earlier listener, and the id argument is dropped.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header rows are added here, so the position is the adapter position.
				listener.onItemClick(position);
			}
		});
	}
}
