/*
 * Keeps the SDK's per-device user data in one private SharedPreferences file and reads it back
 * with defaults. The login state is stored as one string "uid|type|token" and split again on read,
 * and the real-name status is keyed by the current uid, so both depend on the state being saved
 * first. Methods without a Context take it from CommonMananger, which must already hold one.
 * Writes use apply, so they reach disk asynchronously while later reads in the process already see
 * them.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.m3839.sdk.common.CommonMananger;

/**
 * SDK本地存储：用户状态(uid|type|token)、昵称、首次登录时间(秒)、实名状态、崩溃日志路径
 */
public class SharedDataUtil {

    private static final String SP_NAME = "hykb_sdk_data";
    private static final String KEY_USER_STATE = "user_state";
    private static final String KEY_USER_NICK = "user_nick";
    private static final String KEY_LOGIN_FIRST_TIME = "login_first_time";
    private static final String KEY_IDCARD_STATUS = "idcard_status_";
    private static final String KEY_CRASH_FILE_PATH = "crash_file_path";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        return getSp(CommonMananger.getInstance().getContext());
    }

    public static void setUserState(String uid, String type, String token) {
        // No part may contain |, because every read splits the stored string on that character.
        getSp().edit().putString(KEY_USER_STATE, uid + "|" + type + "|" + token).apply();
    }

    public static String getUserState() {
        return getUserState(CommonMananger.getInstance().getContext());
    }

    public static String getUserState(Context context) {
        return getSp(context).getString(KEY_USER_STATE, "");
    }

    public static String getUserId() {
        return getStatePart(getUserState(), 0);
    }

    public static String getType() {
        return getStatePart(getUserState(), 1);
    }

    private static String getStatePart(String state, int index) {
        // String.split drops trailing empty parts, so "42||" yields only ["42"] and index 1 falls
        // back to ""; an empty state yields [""] and so uid "".
        String[] parts = state.split("\\|");
        return parts.length > index ? parts[index] : "";
    }

    public static void setUserNick(String nick) {
        getSp().edit().putString(KEY_USER_NICK, nick).apply();
    }

    public static String getUserNick() {
        return getSp().getString(KEY_USER_NICK, "");
    }

    /**
     * @param firstTime 首次登录时间，单位秒
     */
    public static void setLoginFirstTime(long firstTime) {
        getSp().edit().putLong(KEY_LOGIN_FIRST_TIME, firstTime).apply();
    }

    public static long getLoginFirstTime() {
        return getFirstTime(CommonMananger.getInstance().getContext());
    }

    public static long getFirstTime(Context context) {
        // An unset value reads as 0, meaning no first login has been stored.
        return getSp(context).getLong(KEY_LOGIN_FIRST_TIME, 0);
    }

    /**
     * 保存当前用户的实名状态
     */
    public static void setUserIdcardStatus(int status) {
        // The key is the prefix plus the current uid, e.g. uid 42 gives idcard_status_42, so the
        // user state must be saved before this call.
        getSp().edit().putInt(KEY_IDCARD_STATUS + getUserId(), status).apply();
    }

    public static int getRealNameStatus(Context context, String userId) {
        // An unset status reads as 0.
        return getSp(context).getInt(KEY_IDCARD_STATUS + userId, 0);
    }

    public static void clearCache() {
        clearCache(CommonMananger.getInstance().getContext());
    }

    /**
     * 清除用户缓存
     */
    public static void clearCache(Context context) {
        // The uid is read before the state is removed because the per-user real-name key is built
        // from it; all four removals go out in one edit.
        String userId = getStatePart(getUserState(context), 0);
        getSp(context).edit()
                .remove(KEY_USER_STATE)
                .remove(KEY_USER_NICK)
                .remove(KEY_LOGIN_FIRST_TIME)
                .remove(KEY_IDCARD_STATUS + userId)
                .apply();
    }

    /**
     * 是否付费下载渠道：由好游快爆安装
     */
    public static boolean isPayDownload() {
        Context context = CommonMananger.getInstance().getContext();
        // Compares the installer package recorded by the package manager with a fixed package
        // name; the constant is on the left, so an unknown (null) installer gives false.
        return "com.xmcy.hykb".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static void saveCrashFilePath(Context context, String path) {
        getSp(context).edit().putString(KEY_CRASH_FILE_PATH, path).apply();
    }

    public static String getCrashFilePath(Context context) {
        return getSp(context).getString(KEY_CRASH_FILE_PATH, "");
    }
}
