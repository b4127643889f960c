/*
 * Reports whether the running app's package name equals the one listed package;
 * LoginNetworkBadDialog uses this to suppress its popup.
 */
package com.m3839.sdk.login;

import android.content.Context;

public final class PackageNameChecker {

    public static boolean isGamePackage(Context context) {
        String[] packages = {"com.gamekipo.play"};

        if (packages[0].equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
