/*
 * Returns the MD5 of a string's UTF-8 bytes as lowercase hex and rethrows any failure unchecked.
 */
package com.alretia.cppcc.util;

import java.security.MessageDigest;

/**
 * MD5加密工具类
 */
public class MD5Util {

	/**
	 * 返回32位小写十六进制MD5值
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns byte -85 into 171, which prints as ab, always two
				// digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
