/*
 * Shows short or long toasts from any thread, calling Toast.makeText directly on the main thread
 * and otherwise posting it there through HandlerUtils; a context-free overload uses the context
 * held by CommonMananger.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public class ToastUtil {
    public static void showToast(final Context context, final String message) {
        // Toast creation needs a Looper thread, so calls from background threads are posted to the
        // main thread instead.
        if(HandlerUtils.isMainThread()){
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }else{
            HandlerUtils.runOnMainThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Null or empty messages and a missing shared context are silently ignored.
     */
    public static void showToast(String message){
        if(TextUtils.isEmpty(message)){
            return;
        }
        Context context = CommonMananger.getInstance().getContext();
        if(context==null){
            return;
        }
        showToast(context,message);
    }

    public static void showLongToast(final Context context, final String message) {
        if(HandlerUtils.isMainThread()){
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }else{
            HandlerUtils.runOnMainThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
