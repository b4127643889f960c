/*
 * Wraps a single int status code, built through the static get factories or the constructors, and
 * defaults to 0 when none is given.
 */
package com.m3839.sdk.common.bean;

public class ErrorBean {
    private int statusCode = 0;

    public static ErrorBean get() {
        return new ErrorBean();
    }

    public static ErrorBean get(int statusCode) {
        return new ErrorBean(statusCode);
    }

    public ErrorBean(int statusCode) {
        this.statusCode = statusCode;
    }

    public ErrorBean() {
    }

    public int getStatusCode() {
        return statusCode;
    }
}
