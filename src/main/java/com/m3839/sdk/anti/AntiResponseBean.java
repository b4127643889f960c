/*
 * Response bean that fixes BaseBean's payload type to AntiInfo.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.BaseBean;

public final class AntiResponseBean extends BaseBean<AntiInfo> {
}
