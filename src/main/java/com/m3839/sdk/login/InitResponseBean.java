/*
 * Server reply envelope for init, carrying code, message and InitData.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;

public final class InitResponseBean extends BaseBean<InitData> {
}
