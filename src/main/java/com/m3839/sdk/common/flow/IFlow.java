/*
 * Single-method contract for a step or process begun by start.
 */
package com.m3839.sdk.common.flow;

public interface IFlow {
    void start();
}
