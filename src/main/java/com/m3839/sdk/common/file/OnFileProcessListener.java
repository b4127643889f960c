/*
 * Receives a file transfer's result content, or its error code and message.
 */
package com.m3839.sdk.common.file;

public interface OnFileProcessListener {
    void onSuccess(Object content);

    void onFailure(int responseCode, String responseMsg);
}
