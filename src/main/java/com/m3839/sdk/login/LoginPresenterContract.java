/*
 * Marker contract for the login presenter; it adds nothing to IBasePresenter.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface LoginPresenterContract extends IBasePresenter {
}
