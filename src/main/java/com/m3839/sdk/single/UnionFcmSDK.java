/*
 * Static entry points that forward to the FcmManager singleton: starting it with an activity and
 * params, releasing it, toggling debug, and reading the current user. init adapts the
 * code-and-message callback into a success/failure pair, while initSDK passes the raw listener
 * straight through.
 */
package com.m3839.sdk.single;

import android.app.Activity;

public class UnionFcmSDK {

    public static UnionFcmUser getUser() {
        return FcmManager.getCurrentUser();
    }

    public static void init(final Activity activity, UnionFcmParam param,
                            final UnionV2FcmListener callback) {
        // A null param becomes a default one with a null game id and orientation 0.
        if (param == null) {
            param = new UnionFcmParam.Builder().build();
        }
        FcmManager.InstanceHolder.INSTANCE.start(activity, param, new UnionFcmListener() {
            @Override
            public void onFcm(int code, String msg) {
                // Only code 100 counts as success, and the user is fetched from the manager at
                // that moment.
                if (code == 100) {
                    UnionFcmUser user = getUser();
                    // A null callback is allowed; results are then dropped.
                    if (callback != null) {
                        callback.onSucceed(user);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * @deprecated 不建议使用
     * */
    @Deprecated
    public static void initSDK(Activity activity, UnionFcmParam param,
                               UnionFcmListener listener) {
        if (param == null) {
            param = new UnionFcmParam.Builder().build();
        }
        FcmManager.InstanceHolder.INSTANCE.start(activity, param, listener);
    }

    public static void releaseSDK() {
        FcmManager.release();
    }

    public static void setDebug(boolean debug) {
        FcmManager.setDebug(debug);
    }

}
