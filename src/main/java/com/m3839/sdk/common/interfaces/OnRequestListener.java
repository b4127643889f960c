/*
 * Callback that receives either typed data on success or an error code with its message.
 */
package com.m3839.sdk.common.interfaces;

/**
 * @description: 网络请求接口
 */
public interface OnRequestListener<T> {
    void loadSuccess(T data);

    void loadFailure(int code, String error);
}
