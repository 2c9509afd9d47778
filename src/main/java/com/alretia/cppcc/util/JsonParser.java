/*
 * Turns a JSON array string into typed objects with fastjson, returning null instead of throwing
 * when parsing fails.
 */
package com.alretia.cppcc.util;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonParser<T> {
	public T parserJsonBean(String jsonString, Class<T> bean) {
		T t = null;
		try {
			List<T> array = JSONObject.parseArray(jsonString, bean);
			// Only the first element is kept; an empty array throws here, which the catch turns
			// into a null result.
			t = array.get(0);
			return t;
		} catch (Exception e) {
		}
		return t;
	}
	public List<T> parserJsonList(String jsonString, Class<T> bean) {
		List<T> ts = null;
		try {
			ts = JSONObject.parseArray(jsonString, bean);
			return ts;
		} catch (Exception e) {
		}
		return ts;
	}

}
