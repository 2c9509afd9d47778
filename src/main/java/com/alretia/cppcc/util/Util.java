/*
 * Converts HTML to plain text, and bitmaps to PNG bytes.
 */
package com.alretia.cppcc.util;

import android.graphics.Bitmap;
import android.text.Html;

import com.alretia.cppcc.util.others.BitMapUtil;

/**
 * 通用工具类
 */
public class Util {

	/**
	 * 去掉HTML标签和实体，返回纯文本（不为null）
	 */
	public static String htmlToStr(String html) {
		if (html == null) {
			return "";
		}
		// U+FFFC is the placeholder that fromHtml leaves for images, so removing it drops them
		// from the text.
		return Html.fromHtml(html).toString().replace("\uFFFC", "").trim();
	}

	/**
	 * 位图转PNG字节数组（微信缩略图）
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		byte[] bytes = BitMapUtil.compressImageByte(bmp);
		if (needRecycle) {
			// Recycling happens only after compression, because a recycled bitmap can no longer be
			// read.
			bmp.recycle();
		}
		return bytes;
	}
}
