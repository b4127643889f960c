/*
 * Single callback that receives a result code and message from the manager.
 */
package com.m3839.sdk.single;

public interface UnionFcmListener {

    void onFcm(int code, String msg);

}
