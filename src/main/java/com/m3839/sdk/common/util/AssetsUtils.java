/*
 * Reports whether a named asset exists by trying to open it through the AssetManager. The stream
 * is closed at once, and any IOException, including a missing file, gives false.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 描述：Assets资源判断工具类
 */
public class AssetsUtils {

    public static boolean hasConfig(Context context, String assetName) {
        boolean hasConfig = false;
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            inputStream = assetManager.open(assetName);
            if (inputStream != null) {
                hasConfig = true;
                inputStream.close();
            }
        } catch (IOException e) {
        }
        return hasConfig;
    }

}
