/*
 * Downloads bitmaps over HTTP, saves each successful download to the cache through WriteImgs, and
 * reads cached files back by name. The cache name is the part of the URL from its last slash
 * onward, which is the form fileToBitmap expects.
 */
package com.alretia.cppcc.util.others;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alretia.cppcc.config.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载、缓存读取工具类；缓存文件名为url最后一段（含前导"/"）
 */
public class BitMapUtil {

	/**
	 * 下载网络图片并写入缓存，失败返回null
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (bitmap != null) {
			new WriteImgs(bitmap, url.substring(url.lastIndexOf("/"))).run();
		}
		return bitmap;
	}

	/**
	 * 读取缓存图片，name以"/"开头；不存在返回null
	 */
	public static Bitmap fileToBitmap(String name) {
		// The name already starts with a slash, so it is appended directly to the cache directory.
		File file = new File(Const.CACHE + name);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 位图压缩为PNG字节数组
	 */
	public static byte[] compressImageByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
