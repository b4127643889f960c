/*
 * Adapts the flow finish callback so subclasses handle only the result, dropping code and msg.
 */
package com.m3839.sdk.common.flow;

public abstract class SimpleFlowFinishListener<T> implements IFlowFinishListener<T> {
    @Override
    public void onFlowFinish(T result, int code, String msg) {
        onFlowEnd(result);
    }

    public abstract void onFlowEnd(T result);
}
