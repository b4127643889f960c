/*
 * Base64 helpers: encoding emits one unbroken line (bytes "abc" become "YWJj"), and decoding uses
 * Android's default flags.
 */
package com.m3839.sdk.common;

import android.util.Base64;

/**
 * Base64 编解码（不换行）
 */
public class Base64Codec {

    public static byte[] encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
