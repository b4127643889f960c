/*
 * Init result callback that receives the user on success, or a code and message on failure.
 */
package com.m3839.sdk.single;

public interface UnionV2FcmListener {

    void onSucceed(UnionFcmUser user);

    void onFailed(int code, String msg);
}
