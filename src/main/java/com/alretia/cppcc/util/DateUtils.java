/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, so concurrent callers share
 * no formatter state.
 */
package com.alretia.cppcc.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

	/**
	 * 将毫秒时间格式化为 yyyy-MM-dd HH:mm
	 */
	public static String formatDate(Context context, long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
