/*
 * Reads and replaces the process-wide http.agent system property, so a new value affects every
 * later read.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

public class UserAgentUtils {

	/**
	 * 获取设备默认的 usr_agent
	 */
	public static String getDefaultUserAgent(Context context) {
		return System.getProperty("http.agent");
	}

	/**
	 * 设置 user_agent
	 */
	public static void setUserAgent(String newAgent) {
		System.setProperty("http.agent", newAgent);
	}

}
