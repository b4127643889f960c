/*
 * Marker contract for the init presenter; it adds nothing to IBasePresenter.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface InitPresenterContract extends IBasePresenter {
}
