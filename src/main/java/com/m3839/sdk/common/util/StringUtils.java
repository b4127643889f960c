/*
 * Small string helpers: reading a whole stream as UTF-8 text, a null-or-empty check, and an
 * http/https prefix test.
 */
package com.m3839.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

    /**
     * 读取输入流为 UTF-8 字符串
     */
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read in 4096-byte chunks until read returns -1, then closed in finally
        // even when a read throws, so the caller cannot reuse it.
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否 http/https 链接
     */
    public static boolean isValidHttpUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
