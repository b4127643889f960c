/*
 * Binds the generic BaseBean response type to LoginData and adds no members of its own.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;

final public class LoginResponse extends BaseBean<LoginData> {
}
