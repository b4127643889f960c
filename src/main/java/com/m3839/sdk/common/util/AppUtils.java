/*
 * Static helpers that ask the package manager about this app and other installed apps, check
 * whether an activity or intent is usable, and open URLs or end processes. They cover presence,
 * version code and name, and the signing fingerprint. Version lookups read the long version code
 * from API 28 on and the int field before that. A missing package gives -1 for a code or an empty
 * string for a name, so the threshold checks built on top of them report false for absent apps.
 * The fixed-package checks all go through checkHykbVersionCode or checkVersionCode.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.m3839.sdk.common.helper.URLHelper;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {

    /**
     * Algorithm name that getSignInfo passes to MessageDigest.getInstance.
     */
    public static final String SHA1 = "SHA1";

    /**
     * 检测是否已安装盒子，并且版本码大于或者等于237
     */
    public static boolean checkHykbVersionCode(Context context) {
        // Uses threshold 237, so the result is true only when the fixed package is installed with
        // a version code of 237 or more.
        return checkHykbVersionCode(context, 237);
    }

    public static boolean checkHykbVersionCode(Context context, long code) {
        boolean isChange = false;
        long hykbVersionCode = getHykbVersionCode(context);
        // An absent package yields -1, which fails any non-negative threshold. For example, an
        // installed 240 against 237 gives true, and a missing app against 237 gives false.
        if (hykbVersionCode >= code) {
            isChange = true;
        }
        return isChange;
    }

    /**
     * 盒子版本号是否大于或者等于314
     */
    public static boolean checkHykbPopcornVersionCode(Context context) {
        // Same lookup as above with threshold 314.
        return checkHykbVersionCode(context, 314);
    }

    public static boolean checkHykbTollVersionCode(Context context) {
        // Checks a different fixed package than the other helpers and needs version code 46 or
        // more. An absent package reads as -1 and gives false.
        return checkVersionCode(context, "com.hykb.yuanshenmap", 46);
    }

    public static boolean checkHykbToolSwitchAccountVersionCode(Context context) {
        // Same package as checkHykbTollVersionCode but with the higher threshold 70.
        return checkVersionCode(context, "com.hykb.yuanshenmap", 70);
    }

    /**
     * 判断某个App是否已安装
     */
    public static boolean checkInstallPackageExist(Context context, String pkName) {
        if (TextUtils.isEmpty(pkName)) return false;

        PackageManager pm = context.getPackageManager();
        // Lists every installed package and compares names exactly, where hasInstallPackage gets
        // the same answer from one lookup. On Android 11 and later the list holds only packages
        // visible to this app.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(pkName)) return true;
            }
        }
        return false;
    }

    /**
     * 按字符串比较某个app的版本名称是否不低于指定值
     *
     * @param packageName 应用的包名
     * @param versionName 应用的版本名称，如 "1.5.0"
     */
    @Deprecated
    public static boolean checkVersion(Context context, String packageName, String versionName) {
        String version = getVersionName(context, packageName);
        // Compares names as strings, not as numbers: "1.10.0".compareTo("1.9.0") is negative
        // because '1' sorts before '9', so 1.10.0 counts as lower. A missing package gives an
        // empty name and returns false.
        return !TextUtils.isEmpty(version) && version.compareTo(versionName) >= 0;
    }

    /**
     * 检查某个app是否满足指定版本号
     */
    public static boolean checkVersionCode(Context context, String packageName, long versionCode) {
        // Relies on getVersionCode returning -1 when the package is not found, so an absent app
        // fails any threshold of 0 or more.
        return getVersionCode(context, packageName) >= versionCode;
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        try {
            // If this app's own package info can't be found, the trace is printed and null is
            // returned.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            drawable = packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Uses the label as the app shows it. Any failure is printed and falls through to an
            // empty string.
            String name = info.applicationInfo.loadLabel(manager).toString();
            Log.i("AppUtils", "name = " + name);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前 APP 的版本号
     */
    public static long getAppVersionCode(Context context) {
        try {
            PackageManager packageMgr = context.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = packageMgr.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28, so older devices read the int field.
            // NoSuchMethodError is caught as well, so a missing method gives -1 rather than a
            // crash.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            } else {
                //noinspection deprecation
                return packageInfo.versionCode;
            }
        } catch (Exception | NoSuchMethodError e) {
            return -1;
        }
    }

    /**
     * 获取设备型号
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * 获取盒子版本号
     */
    public static long getHykbVersionCode(Context context) {
        // Same lookup as getVersionCode, fixed to one package name, and it returns -1 when that
        // package is not installed.
        final String packageName = "com.xmcy.hykb";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            } else {
                //noinspection deprecation
                return info.versionCode;
            }
        } catch (Exception | NoSuchMethodError e) {
            return -1;
        }
    }

    public static String getHykbVersionName(Context context) {
        // Same fixed package as getHykbVersionCode. It returns an empty string when that package
        // is not found.
        final String packageName = "com.xmcy.hykb";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取操作系统版本号
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Gives null instead of throwing when the package is not found, so callers must check for
     * null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    /**
     * 获取应用程签名
     */
    public static String getSignInfo(Context context) {
        // Looks up this app's own package and fingerprints only the first signature, as SHA-1
        // lowercase hex.
        Signature[] signs = getSignatures(context, context.getApplicationContext().getPackageName());
        Signature sign = signs[0];
        return getSignatureString(sign, SHA1);
    }

    /**
     * 获取签名字符串
     */
    public static String getSignatureString(Signature sig, String algorithm) {
        byte[] signatureBytes = sig.toByteArray();
        // Returned as it is when the algorithm is not available.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] digestBytes = digest.digest(signatureBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing with 0x100 makes toHexString always give three digits, so
                    // substring(1, 3) keeps exactly two and keeps a leading zero. For example,
                    // byte 0x0A becomes 0x10A, then "10a", then "0a". A SHA-1 digest of 20 bytes
                    // gives 40 characters with no separators.
                    sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    /**
     * 获取指定包名的签名，找不到时返回null
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES fills packageInfo.signatures. A missing package prints the trace and
            // returns null instead of an array.
            packageInfo = context.
                    getPackageManager().getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.signatures;
    }

    /**
     * 检查某个app的版本码
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            PackageManager packageMgr = context.getPackageManager();
            PackageInfo packageInfo = packageMgr.getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            } else {
                //noinspection deprecation
                return packageInfo.versionCode;
            }
        } catch (Exception | NoSuchMethodError e) {
            return -1;
        }
    }

    /**
     * 获取某个app的版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageManager packageMgr = context.getPackageManager();
            PackageInfo packageInfo = packageMgr.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 判断某个App是否已安装
     *
     * @return 是否安装
     */
    public static boolean hasInstallPackage(Context context, String pkName) {
        // Uses one direct lookup: a NameNotFoundException means not installed. Empty or null names
        // return false without a lookup.
        if (TextUtils.isEmpty(pkName)) return false;

        PackageManager packageManger = context.getPackageManager();
        try {
            packageManger.getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * 检测支付宝是否存在
     */
    public static boolean isAliPayAvailable(Context context) {
        // Presence check by package name only; the version is not checked.
        return hasInstallPackage(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 判断App是否交于后台
     */
    public static boolean isAppIsInBackground(Context context) {
        // Starts as background and switches only when a process with foreground importance lists
        // this package in its pkgList.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * 检验 context 运行在谁的进程中
     */
    public static boolean isQuickPlayRuntime(Context context) {
        boolean isQuickPlay = false;
        try {
            // Loads the hidden ServiceManager class by reflection, fetches the Wi-Fi service
            // object, and checks whether its class loader's description names either fixed
            // package. Any reflection failure or a null service object ends in the catch and
            // returns false.
            Class<?> clz = context.getClassLoader().loadClass("android.os.ServiceManager");
            Method getService = clz.getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            Object iBinder = getService.invoke(clz, Context.WIFI_SERVICE);
            String name = iBinder.getClass().getClassLoader().toString();
            if (name.contains("com.hykb.yuanshenmap") || name.contains("com.xmcy.hykb")) {
                isQuickPlay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isQuickPlay;
    }

    /**
     * 当前Activity是否可用
     */
    public static boolean isValidActivity(Activity activity) {
        // Treats null, finishing and destroyed activities all as unusable; isDestroyed needs API
        // 17.
        return !(null == activity || activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, the same
        // set an implicit startActivity would use.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    /**
     * 检测微信是否存在
     */
    public static boolean isWeChatAvailable(Context context) {
        return hasInstallPackage(context, "com.tencent.mm");
    }

    /**
     * 退出APP
     */
    public static void killAllProcess(Activity activity) {
        if (activity == null) {
            return;
        }
        // Takes the application context before finish so the system service lookup doesn't depend
        // on the activity being torn down.
        Context context = activity.getApplicationContext();
        activity.finish();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                // Kills every listed process except the current one, so the calling process keeps
                // running after this returns.
                if (appProcessInfo.pid != Process.myPid()) {
                    Process.killProcess(appProcessInfo.pid);
                }
            }
        }
    }

    /**
     * 打开下载盒子的地址
     */
    public static void openDownloadHykbApp(Context context) {
        // The download address comes from URLHelper and is opened through openUrl.
        openUrl(context, URLHelper.getHelper().downloadHykbApp());
    }

    /**
     * 打开系统浏览器
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // Resolves the intent first, so a URL that no app can handle is logged instead of throwing
        // ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            LogUtils.i("AppUtils", "无法打开url：" + url);
        }
    }

}
