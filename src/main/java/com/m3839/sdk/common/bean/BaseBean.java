/*
 * Generic response envelope with a status code, a message and a payload whose type each caller
 * picks; fields are protected so subclasses and same-package parsers can fill them directly.
 */
package com.m3839.sdk.common.bean;

/**
 * 接口响应基类：code、msg、data
 */
public class BaseBean<T> {
    protected int code;
    protected String msg;
    protected T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
