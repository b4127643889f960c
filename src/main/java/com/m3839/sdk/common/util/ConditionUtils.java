/*
 * Click throttling on one shared timestamp, plus a digits-only string check.
 */
package com.m3839.sdk.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConditionUtils {

    public static final int MIN_CLICK_TIME = 800;

    /**
     * Shared by every caller and starting at 0, so the first call reports false.
     */
    public static long lastClickTime;

    /**
     * 防止快速点击
     *
     * @return 快速点击返回true，反之false
     */
    public synchronized static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = (currentTime - lastClickTime) < MIN_CLICK_TIME;
        // Updated even on a fast click, so a chain of taps each under 800 ms apart keeps being
        // flagged.
        lastClickTime = currentTime;
        return isDoubleClick;
    }


    /**
     * 是否全部由数字组成（空串也返回true）
     */
    public static boolean isNumeric(String str) {
        // The whole string must be ASCII 0-9, so "-1" or "1.5" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}
