/*
 * Copies files and reads a file either into a byte array or as an open stream; failure shows up as
 * false or null.
 */
package com.m3839.sdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：文件操作
 */
public class FileUtils {

    /**
     * 复制文件
     *
     * @param srcFile  源文件File
     * @param destFile 目标文件File
     */
    public static boolean copyfile(File srcFile, File destFile) {
        // The source must exist, be a regular file and be readable, otherwise false comes back
        // before the destination is touched.
        if (!srcFile.exists()) {
            return false;
        }

        if (!srcFile.isFile()) {
            return false;
        }

        if (!srcFile.canRead()) {
            return false;
        }

        // Missing parent directories are created and an existing destination is removed, so the
        // copy starts from a fresh file.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (destFile.exists()) {
            destFile.delete();
        }

        try {
            FileInputStream fis = new FileInputStream(srcFile);

            FileOutputStream fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];

            int len;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            fis.close();
            fos.close();

            // True only after both streams close; an IO error during the copy yields false.
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static byte[] getBytesByFile(String fileNamePath) {
        File f = new File(fileNamePath);
        try {
            FileInputStream is = new FileInputStream(f);
            // Buffers the whole file in memory, so the array holds every byte; any exception, a
            // missing file included, returns null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            is.close();
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputStream getInputStreamByFile(String fileNamePath) {
        File f = new File(fileNamePath);
        try {
            // The caller owns the returned stream and must close it; null means it could not be
            // opened.
            return new FileInputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
