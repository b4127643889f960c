package com.m3839.sdk.common.interfaces;

/**
 * @description: IBasePresenter基类
 */
public interface IBasePresenter {

}
