/*
 * Computes MD5 digests of byte arrays, files and strings and renders them as lowercase hexadecimal
 * text, two characters per byte, so a 16-byte digest becomes 32 characters. The byte-array and
 * file paths share hexEncodeBytes, while md5 repeats the same padding loop inline.
 */
package com.m3839.sdk.common.encrypt;

import com.m3839.sdk.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * Returns an empty string for null input or when MD5 is unavailable, and never returns null.
     */
    public static String computeMD5(byte[] data) {
        String md5 = "";
        if (data == null)
            return md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data, 0, data.length);
            byte[] digest = md.digest();
            md5 = hexEncodeBytes(digest);
        } catch (NoSuchAlgorithmException e) {
            md5 = "";
        }
        return md5;
    }


    /**
     * 获取文件MD5
     *
     * @param file 原文件
     * @return MD5字符串
     */
    public static String getFileMD5(File file) {
        // Reads the file 1024 bytes at a time; a path that is not a regular file gives an empty
        // string, while any read or digest failure gives null.
        byte[] buffer = new byte[1024];

        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            int len;
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hexEncodeBytes(digest.digest());
    }

    /**
     * 十六进制.
     *
     * @param bytes 字节
     * @return 十六进制字符串
     */
    public static String hexEncodeBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes ff rather
            // than ffffffff, and byte 10 becomes a, which is then padded to 0a.
            String str = Integer.toHexString(bytes[i] & 0x000000FF);
            if (str.length() == 1)
                str = "0" + str;
            sb.append(str);
        }
        return sb.toString();
    }


    public static String md5(String content) {
        if (StringUtils.isEmpty(content)) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults.
            byte[] digest = messageDigest.digest(content.getBytes());
            StringBuilder str = new StringBuilder();
            for (byte b : digest) {
                int a = b & 0xff;
                String hex = Integer.toHexString(a);
                if (hex.length() == 1)
                    hex = "0" + hex;
                str.append(hex);
            }
            return str.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }


}
