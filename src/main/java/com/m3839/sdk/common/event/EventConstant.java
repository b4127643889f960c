/*
 * Holds a shared event key string for other SDK code to reference.
 */
package com.m3839.sdk.common.event;

public class EventConstant {
    //实名制成功
    public static final  String REVIEW_KEY_REAL_NAME_SUCCESS = "review_real_name_birthday";

}
