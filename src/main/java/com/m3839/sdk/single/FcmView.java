/*
 * Interface with no members of its own beyond those of IBaseView.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface FcmView extends IBaseView {
}
