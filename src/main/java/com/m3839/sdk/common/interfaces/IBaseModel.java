package com.m3839.sdk.common.interfaces;

/**
 * @description: BaseModel基类
 */
public interface IBaseModel {
}
