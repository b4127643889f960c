/*
 * Formats times as local-zone strings and judges whether a deadline still lies more than five
 * minutes ahead; getDeadline writes the same "yyyy-MM-dd HH:mm" pattern that isValidity parses.
 */
package com.m3839.sdk.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取截止时间（秒级时间戳提前15分钟）
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDeadline(String ticket_validity) {
        // Seconds become milliseconds, then 900,000 ms (15 minutes) are taken off; e.g. "1000"
        // gives 100,000 ms past the epoch. Non-numeric input throws NumberFormatException.
        Date date = new Date(Long.parseLong(ticket_validity) * 1000 - 15 * 60 * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /***
     * 判断当前时间和截止时间差，不超过5分钟算无效
     * @param deadline 截止时间
     * @return true有效  false无效
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isValidity(String deadline) {
        // Stays false unless a branch below finds the deadline later by year, day, hour or minute.
        boolean isValidity = false;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        Calendar c = Calendar.getInstance();
        Date date = null;

        try {
            date = format.parse(deadline);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.setTime(date);

        // Fields are compared from year down, and a later day or hour alone decides true without
        // looking at minutes; e.g. now 10:20 with a deadline of 10:26 the same day gives m = 6, so
        // true, while 10:25 gives 5, so false.
        if (c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) { //相同年份的话
            int d = c.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);

            int h = c.get(Calendar.HOUR_OF_DAY) - calendar.get(Calendar.HOUR_OF_DAY);

            int m = c.get(Calendar.MINUTE) - calendar.get(Calendar.MINUTE);

            if (d == 0) { //说明在同一天

                if (h == 0) { //说明在同一小时

                    if (m > 5) { //相差5分钟以上
                        isValidity = true;
                    }
                } else if (h > 0) {
                    isValidity = true;
                }

            } else if (d > 0) {
                isValidity = true;
            }
        } else if (c.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
            isValidity = true;
        }

        return isValidity;
    }

}
