/*
 * Builds query strings from parameter maps, appends them to URLs, and checks URL scheme prefixes.
 */
package com.m3839.sdk.common.util;

import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

	/**
	 * Joins key=value pairs with '&' in map iteration order, encoding only values, with the
	 * platform default charset; e.g. a=1 then b=x y gives a=1&b=x+y. Null or empty maps give an
	 * empty string.
	 */
	public static String buildParams(Map<String, Object> requestParams) {
		String params = "";
		boolean first = true;
		if (requestParams != null && !requestParams.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (String key : requestParams.keySet()) {
				if (!first)
					builder.append("&");
				else
					first = false;
				LogUtils.i("UrlUtils", "param key:" + key + ",value:" + requestParams.get(key));
				builder.append(key).append("=")
						.append(URLEncoder.encode(String.valueOf(requestParams.get(key))));
			}
			params = builder.toString();
		}
		return params;
	}

	public static String getUrl(String url, Map<String, Object> params) {
		String p = buildParams(params);
		if (p != "") {
			url += "?" + p;
		}
		return url;
	}

	/**
	 * 检查当前url是否允许
	 */
	public static boolean isAllowedUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://")
				|| url.startsWith("file://") || url.startsWith("about://");
	}
}
