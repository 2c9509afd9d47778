/*
 * A full-screen activity without a title bar that shows a DragImageView holding a bitmap, loaded
 * from the file named by the last path segment of the "url" extra.
 */
package com.alretia.cppcc.activity.govern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alretia.cppcc.util.others.BitMapUtil;

public class ImageDisplayPage extends Activity {

	DragImageView image;
	private int window_width, window_height;// 屏幕宽高
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		url = getIntent().getStringExtra("url");
		image = new DragImageView(this);
		WindowManager wm = getWindowManager();
		window_width = wm.getDefaultDisplay().getWidth();// 得到屏幕的宽度
		window_height = wm.getDefaultDisplay().getHeight();
		image.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(image);// 显示自定义的放大图片
		// The substring starts at the last slash, so the leading '/' is kept. For example,
		// ".../a/b.jpg" gives "/b.jpg", which is handed to BitMapUtil.fileToBitmap.
		String filename = url.substring(url.lastIndexOf("/"));
		Bitmap bitmap = BitMapUtil.fileToBitmap(filename);
		image.setImage(bitmap);
	}

}
