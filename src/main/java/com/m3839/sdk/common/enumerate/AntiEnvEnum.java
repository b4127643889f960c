package com.m3839.sdk.common.enumerate;

public enum AntiEnvEnum {
    PAY,//支付接口使用
    SINGLE;//单机接口使用
}
