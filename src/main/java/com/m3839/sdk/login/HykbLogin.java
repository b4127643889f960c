/*
 * Static entry point for game code. It initialises the SDK, logs users in (reusing a stored token
 * while the cache is valid), switches and logs out accounts, and after each successful login
 * restarts the anti-addiction check and the user-status check. Results go to listeners held in
 * static fields, set by initSdk, the deprecated login, setUserListener and setAntiListener; every
 * callback shares these fields and validity. init or initSdk must run first: getInterUser returns
 * null until CommonMananger reports init ok, and login(Activity) reads validity, which only init's
 * onInitData assigns.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.user.UserManager;
import com.m3839.sdk.user.listener.UserListener;

public class HykbLogin {

    private static String TAG = "HykbPlatform";
    private static HykbInitListener initListener;
    private static HykbLoginListener loginListener;
    private static HykbUserListener userListener;
    private static HykbAntiListener antiListener;
    /**
     * Cache lifetime in days from the last init reply. It stays 0 until init's onInitData runs,
     * and 0 makes isValidUserCache reject the cache unless the download is a paid one.
     */
    private static int validity;

    @Deprecated
    public static void login(final Activity activity, final HykbLoginListener listener) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        loginListener = listener;
        LoginManager.getInstance().login(activity, new LoginCallback() {
            @Override
            public void onSuccess(final int code, final String msg) {
                if (loginListener != null) {
                    // Success is reported first, then the anti-addiction and user-status checks
                    // start for the new user.
                    loginListener.onLoginFinished(true, code, getUser());
                }
                checkAnti(activity);
                userStatusCheck(activity);
            }

            @Override
            public void onFailure(CommonRespCodeBean bean) {
                if (loginListener != null) {
                    loginListener.onLoginFinished(false, bean.getCode(), null);
                }
            }
        });
    }

    /**
     * Results of this overload go to userListener, not to a passed listener. A valid cache leads
     * to a token login; anything else opens the normal login.
     */
    public static void login(final Activity activity) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());

        HykbUser userTmp = getInterUser();
        // Both checks are needed because the cache can pass isValidUserCache while getInterUser
        // still returns null, for example before init completes or when the stored state has fewer
        // than three fields.
        if (isValidUserCache(validity) && userTmp != null) {
            LoginManager.getInstance().loginWithToken(activity, userTmp.getUserId(), userTmp.getNick(), userTmp.getType(), userTmp.getToken(), new LoginCallback() {

                @Override
                public void onSuccess(int code, String msg) {
                    LogUtils.i(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                    checkAnti(activity);
                    userStatusCheck(activity);
                    if (userListener != null) {
                        userListener.onLoginSucceed(getUser());
                    }
                }

                @Override
                public void onFailure(CommonRespCodeBean bean) {
                    LogUtils.i(TAG, "onLoginFailureListener code:" + bean.getCode() + ",msg:" + bean.getMsg());
                    //清理失效的缓存
                    SharedDataUtil.clearCache();
                    if (userListener != null) {
                        userListener.onLoginFailed(bean.getCode(), bean.getMsg());
                    }
                }
            });
        } else {
            // No usable cache, so the normal login runs; on success the same checks follow as
            // after a token login.
            LoginManager.getInstance().login(activity, new LoginCallback() {
                @Override
                public void onSuccess(final int code, final String msg) {

                    checkAnti(activity);
                    userStatusCheck(activity);
                    if (userListener != null) {
                        userListener.onLoginSucceed(getUser());
                    }
                }

                @Override
                public void onFailure(CommonRespCodeBean bean) {
                    if (userListener != null) {
                        userListener.onLoginFailed(bean.getCode(), bean.getMsg());
                    }
                }
            });
        }

    }

    @Deprecated
    public static void switchAccount(final Activity activity, final HykbLoginListener listener) {
        final LoginManager lm = LoginManager.SingletonHolder.instance;
        // startLogin is called only when checkLoginPreconditions returns false; the callback
        // passed here reports the outcome to the given listener.
        if (!lm.checkLoginPreconditions(activity, new LoginCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (null != listener) {
                    listener.onLoginFinished(true, code, getUser());
                }
                // When handleInvalidLogin returns true, anti-addiction polling is stopped and no
                // checks restart. Otherwise the anti state is reset and both checks restart for
                // the switched account.
                if (lm.handleInvalidLogin()) {
                    lm.stopAnti();
                } else {
                    lm.resetAnti();
                    checkAnti(activity);
                    userStatusCheck(activity);
                }
            }

            @Override
            public void onFailure(CommonRespCodeBean bean) {
                if (null != listener) {
                    listener.onLoginFinished(false, bean.getCode(), null);
                }
            }
        })) {
            lm.startLogin(activity);
        }
    }

    /**
     * Same flow as the deprecated overload, but results go to userListener: onSwitchUser on
     * success, onLoginFailed on failure.
     */
    public static void switchAccount(Activity activity) {
        final LoginManager lm = LoginManager.SingletonHolder.instance;
        if (!lm.checkLoginPreconditions(activity, new LoginCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (null != userListener) {
                    userListener.onSwitchUser(getUser());
                }
                if (lm.handleInvalidLogin()) {
                    lm.stopAnti();
                } else {
                    lm.resetAnti();
                    checkAnti(activity);
                    userStatusCheck(activity);
                }
            }

            @Override
            public void onFailure(CommonRespCodeBean bean) {
                if (null != userListener) {
                    userListener.onLoginFailed(bean.getCode(), bean.getMsg());
                }
            }
        })) {
            lm.startLogin(activity);
        }
    }

    /**
     * Restarts anti-addiction monitoring and maps its events. Closing the dialog and exit-game
     * each become an error code sent to initListener and antiListener where set; exit-game also
     * clears the user first; switch-login hands over to LoginManager.switchUser.
     */
    public static void checkAnti(Activity activity) {
        LogUtils.i("", "anti start");
        // Any running check is stopped first, so each login starts monitoring from a stopped
        // state.
        LoginManager.getInstance().stopAnti();
        SharedDataUtil.getUserId();

        LoginManager.getInstance().startAnti(activity, new AntiListener() {
            @Override
            public void onAntiCloseDialogListener() {
                if (null != initListener) {
                    BaseBean bean = CommonRespCodeBean.errorCloseAntiDialog();
                    initListener.onInitError(bean.getCode(), bean.getMsg());
                }
                if (null != antiListener) {
                    BaseBean bean = CommonRespCodeBean.errorCloseAntiDialog();
                    antiListener.onAnti(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onAntiExitGameListener() {
                LoginManager.getInstance().clearUser();
                if (null != initListener) {
                    BaseBean bean = CommonRespCodeBean.errorExitGame();
                    initListener.onInitError(bean.getCode(), bean.getMsg());
                }
                if (null != antiListener) {
                    BaseBean bean = CommonRespCodeBean.errorExitGame();
                    antiListener.onAnti(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onAntiSwitchLoginListener() {
                LoginManager.SingletonHolder.instance.switchUser(activity);
            }
        });
    }

    /**
     * 游戏初始化成功在后续登录和本地验证
     */
    private static void doInitSuccess(final Activity context, final InitData initData) {

        // Any exception on the cached-token path, including a null cached user, ends in
        // onInitSuccess(null), so init still reports success but with no user.
        try {
            // Uses the validity from this init reply rather than the static field.
            if (isValidUserCache(initData.getValidity())) {
                HykbUser userTmp = getInterUser();

                LoginManager.getInstance().loginWithToken(context, userTmp.getUserId(), userTmp.getNick(), userTmp.getType(), userTmp.getToken(), new LoginCallback() {

                    @Override
                    public void onSuccess(int code, String msg) {
                        LogUtils.i(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                        checkAnti(context);
                        userStatusCheck(context);
                        if (initListener != null) {
                            initListener.onInitSuccess(getUser());
                        }
                    }

                    @Override
                    public void onFailure(CommonRespCodeBean bean) {
                        LogUtils.i(TAG, "onLoginFailureListener code:" + bean.getCode() + ",msg:" + bean.getMsg());
                        //清理失效的缓存
                        SharedDataUtil.clearCache();
                        if (initListener != null) {
                            // A failed token login still counts as init success, reported with a
                            // null user.
                            initListener.onInitSuccess(null);
                        }
                    }
                });
            } else {
                // Empty or expired cache is cleared and init reports success with no user.
                SharedDataUtil.clearCache();
                if (initListener != null) {
                    initListener.onInitSuccess(null);
                }
            }

        } catch (Exception e) {
            if (initListener != null) {
                initListener.onInitSuccess(null);
            }
        }
    }

    public static HykbInitListener getInitListener() {
        return initListener;
    }

    /**
     * 从缓存读取登录用户信息
     */
    private static HykbUser getInterUser() {
        // The cache is not read before init completes; login(Activity) then falls back to the
        // normal login.
        if (!CommonMananger.getInstance().isInitOk()) {
            return null;
        }

        String stateData = SharedDataUtil.getUserState();
        if (TextUtils.isEmpty(stateData)) {
            return null;
        }

        // The pipe is escaped because split takes a regex. "a|b|c" yields three parts. "a|b|"
        // yields only two because trailing empty strings are dropped, so it returns null. Parts
        // after the third are ignored.
        String[] states = stateData.split("\\|");
        if (null == states || states.length < 3) {
            return null;
        }

        // The nick comes from its own stored value, not from the state string.
        HykbUser user = new HykbUser(states[0], SharedDataUtil.getUserNick(), states[1], states[2]);

        // The access token is filled from LoginManager's session token.
        user.setAccessToken(LoginManager.getInstance().getSessionToken());
        return user;
    }

    /**
     * 获取登录用户信息
     */
    public static HykbUser getUser() {
        return LoginManager.SingletonHolder.instance.user;
    }

    public static HykbUserListener getUserListener() {
        return userListener;
    }

    /**
     * 初始化SDK
     */
    public static void init(final Activity context, final String gameId, final int orientation, final HykbV2InitListener listener) {
        // Game id, context and orientation are stored before InitManager.init is called, so they
        // are set when it starts.
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setContext(context.getApplicationContext());
        CommonMananger.getInstance().setOrientation(orientation);
        LogUtils.clearExpired();
        LogUtils.i(TAG, "initSdk");
        InitManager.getInstance().init(context, new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtils.i(TAG, "onInitedListener");
                if (listener != null) {
                    listener.onSucceed();
                }
            }

            @Override
            public void onInitFailure(CommonRespCodeBean bean) {
                LogUtils.i(TAG, "onInitFailureListener");
                if (null != listener) {
                    listener.onFailed(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onInitData(InitData initData) {
                LogUtils.i(TAG, "onInitSuccessListener doInitSuccess");
                // Stores the reply's ejection flag; userStatusCheck skips the status check while
                // it is 0.
                CommonMananger.getInstance().setElection(initData.getEjection());
                // Keeps the cache lifetime for later login(Activity) calls. Unlike initSdk, no
                // token login is attempted here.
                validity = initData.getValidity();
                if (listener != null) {
                    listener.onSucceed();
                }
            }
        });
    }

    /**
     * Deprecated flow: initListener is kept statically, and once init data arrives doInitSuccess
     * tries a cached-token login. It reports the user, or null, through onInitSuccess.
     */
    @Deprecated
    public static void initSdk(final Activity context, final String gameId, final int orientation, final HykbInitListener listener) {
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setContext(context.getApplicationContext());
        CommonMananger.getInstance().setOrientation(orientation);
        // Stored before init starts because the init callbacks and later anti-addiction and
        // user-status events read the static field.
        initListener = listener;
        LogUtils.clearExpired();
        LogUtils.i(TAG, "initSdk");
        InitManager.getInstance().init(context, new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtils.i(TAG, "onInitedListener");
                if (initListener != null) {
                    initListener.onInitSuccess(getUser());
                }
            }

            @Override
            public void onInitFailure(CommonRespCodeBean bean) {
                LogUtils.i(TAG, "onInitFailureListener");
                if (null != initListener) {
                    initListener.onInitError(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onInitData(InitData initData) {
                LogUtils.i(TAG, "onInitSuccessListener doInitSuccess");
                CommonMananger.getInstance().setElection(initData.getEjection());
                doInitSuccess(context, initData);

            }
        });
    }

    /**
     * SDK初始是否成功
     */
    public static boolean isInitOk() {
        return CommonMananger.getInstance().isInitOk();
    }

    /**
     * A paid download needs only a non-empty state. Any other download also needs a positive
     * validity, and the current time must fall strictly inside the window that starts at the
     * stored first-login time.
     */
    private static boolean isValidUserCache(int validity) {
        if (SharedDataUtil.isPayDownload()) {//付费绑定渠道直接使用缓存数据登录
            return !TextUtils.isEmpty(SharedDataUtil.getUserState());
        }
        if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
            return false;
        }
        // Zero or negative validity means no cached login for ordinary downloads.
        if (validity > 0) {
            long firstTime = SharedDataUtil.getLoginFirstTime();
            // validity is in days, the stored first login time in seconds
            long windowTime = validity * 86400L;
            long expireTime = firstTime + windowTime;
            long currentTimeMillis = System.currentTimeMillis();
            LogUtils.i(TAG, "validity:" + validity + ",firstTime:" + firstTime + ",expireTime:" + expireTime + ",currentTime:" + currentTimeMillis);
            // Example: firstTime 1000 s and validity 2 give expireTime 173800 s. The cache is
            // valid only while currentTimeMillis lies strictly between 1,000,000 and 173,800,000.
            // A firstTime of 0 always fails.
            if (firstTime > 0 && expireTime * 1000L > currentTimeMillis && firstTime * 1000L < currentTimeMillis) {
                return true;
            }
        }
        return false;
    }

    /**
     * userStatusCheck calls this on a user-status error; no listener is notified here.
     */
    public static void logout(final Activity activity) {
        final LoginManager lm = LoginManager.SingletonHolder.instance;
        lm.stopAnti();//取消防沉迷弹窗轮询
        lm.clearUserCache(activity);
    }

    /**
     * 释放SDK资源
     */
    public static void releaseSDK() {
        // Only initListener and loginListener are cleared; userListener and antiListener stay set
        // until replaced.
        initListener = null;
        loginListener = null;
        InitManager.InstanceHolder.INSTANCE.release();
        LoginManager lm = LoginManager.SingletonHolder.instance;
        lm.releaseAnti();
        lm.reset();
    }


    /**
     * antiListener receives the close-dialog and exit-game codes from checkAnti.
     */
    public static void setAntiListener(HykbAntiListener listener) {
        antiListener = listener;
    }

    /**
     * 设置是否为调试模式
     */
    public static void setDebug(final boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * userListener receives results of login(Activity) and switchAccount(Activity), and the
     * exit-game code from userStatusCheck.
     */
    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static void userStatusCheck(Activity activity) {
        // A zero ejection flag disables the status check entirely.
        if (CommonMananger.getInstance().getElection() == 0) {
            return;
        }
        UserManager.getInstance().start(activity, new UserListener() {
            @Override
            public void onUserStatusError() {
                logout(activity);
            }

            @Override
            public void onGameExit() {
                // Game exit is reported as an init error and as a login failure, to whichever
                // listeners are set.
                BaseBean bean = CommonRespCodeBean.errorExitGame();
                if (null != initListener) {
                    initListener.onInitError(bean.getCode(), bean.getMsg());
                }
                if (null != userListener) {
                    userListener.onLoginFailed(bean.getCode(), bean.getMsg());
                }
            }
        });
    }
}
