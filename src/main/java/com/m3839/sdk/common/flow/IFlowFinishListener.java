/*
 * Callback receiving a flow's result with a status code and message.
 */
package com.m3839.sdk.common.flow;

public interface IFlowFinishListener<T> {

    void onFlowFinish(T result, int code, String msg);
}
