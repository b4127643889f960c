/*
 * Minimal screen contract letting callers check whether it is closing and show a network error
 * dialog.
 */
package com.m3839.sdk.common.interfaces;

import com.m3839.sdk.common.bean.ErrorBean;

/**
 * @description: View基类
 */
public interface IBaseView<T> {
    boolean isFinishing();

    void showNetworkBadDialog(ErrorBean errorBean);
}
