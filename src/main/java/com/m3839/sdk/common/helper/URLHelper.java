/*
 * Lazily created singleton that builds H5 page URLs from the API config's current host, read on
 * each call so a host switch applies at once. It also returns one fixed download page address.
 */
package com.m3839.sdk.common.helper;

import com.m3839.sdk.common.GlobalManager;

public class URLHelper {

    private volatile static URLHelper helper;

    private URLHelper() {

    }

    public static URLHelper getHelper() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads once assigned.
        if (helper == null) {
            synchronized (URLHelper.class) {
                if (helper == null) helper = new URLHelper();
            }
        }
        return helper;
    }

    public String loginH5() {
        return GlobalManager.getInstance().getApiConfig().apiHykbH5Host().currentHost + "sdk/login.php";
    }

    public String realNameH5() {
        return GlobalManager.getInstance().getApiConfig().apiHykbH5Host().currentHost + "sdk/idcard.php";
    }

    public String downloadHykbApp() {
        return "https://m.game-portal.example/qd-pay.html";
    }

}
