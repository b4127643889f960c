/*
 * Builds the fixed code-and-message results the SDK hands back for login, initialization,
 * parameter, network and payment cases. Every static factory goes through the one constructor,
 * which fills the code and msg fields inherited from BaseBean, and returns a new instance on each
 * call. Factories with an empty message carry only the code. The rest read their text from a
 * string resource through the CommonMananger singleton's context, so they must run only once that
 * context is available, and the text follows the resources' current configuration.
 */
package com.m3839.sdk.common.bean;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

public class CommonRespCodeBean extends BaseBean {

    /**
     * Assigns both values without checks, so a null msg would be kept; the factories below pass
     * either an empty string or resolved resource text.
     */
    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 登录成功
     */
    public static CommonRespCodeBean errorLoginSuccess() {
        // Returns 100 with an empty message, set apart from the 2001 to 2006 codes that the other
        // login factories use.
        return new CommonRespCodeBean(100, "");
    }

    /**
     * 登录失败
     */
    public static CommonRespCodeBean errorLoginFailure() {
        return new CommonRespCodeBean(2002, "");
    }

    /**
     * 登录失败（授权）
     */
    public static CommonRespCodeBean errorLoginFailureByAuth() {
        return new CommonRespCodeBean(2001, "");
    }

    /**
     * 登录被顶替
     */
    public static CommonRespCodeBean errorLoginRobbed() {
        // The only login factory with text, which is looked up at call time rather than cached.
        return new CommonRespCodeBean(2006,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_login_reset));
    }

    /**
     * 登录取消
     */
    public static CommonRespCodeBean errorLoginCancel() {
        return new CommonRespCodeBean(2003, "");
    }

    /**
     * 登录数据异常
     */
    public static CommonRespCodeBean errorLoginDataException() {
        return new CommonRespCodeBean(2004, "");
    }

    /**
     * Uses 2005, next to the login codes, but unlike the empty login failures it resolves a
     * message.
     */
    public static CommonRespCodeBean errorExitGame() {
        return new CommonRespCodeBean(2005,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_login_exit_game));
    }

    public static CommonRespCodeBean errorNotLogin() {
        return new CommonRespCodeBean(-3,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_not_login));
    }

    /**
     * 2102 is a different code from the 1102 returned by errorInitMaintenance, and each resolves
     * its own string resource.
     */
    public static CommonRespCodeBean errorMaintenance() {
        return new CommonRespCodeBean(2102,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_maintenance_close));
    }

    /**
     * 没初始化
     */
    public static CommonRespCodeBean errorInitNot() {
        return new CommonRespCodeBean(-2,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_not_init));
    }

    /**
     * 参数问题
     */
    public static CommonRespCodeBean errorParam() {
        // -1000 lies outside the -4 to -9 range of the pay parameter factories, so it can be told
        // apart from a specific pay field error.
        return new CommonRespCodeBean(-1000,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_param_error));
    }

    /**
     * 没联网
     */
    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(1009,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_network_bad));
    }

    /**
     * 游戏维护时关闭弹窗
     */
    public static CommonRespCodeBean errorInitMaintenance() {
        return new CommonRespCodeBean(1102,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_exit));
    }

    /**
     * 道具ID参数错误
     */
    public static CommonRespCodeBean errorPayParamGood() {
        // Pay parameter codes come in pairs: -4 and -5 for the item id, -6 and -7 for price, and
        // -8 and -9 for order id, where the even code marks a bad value and the odd one an
        // over-long value.
        return new CommonRespCodeBean(-4,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_good));
    }

    /**
     * 道具ID参数错误（过长）
     */
    public static CommonRespCodeBean errorPayParamGoodLong() {
        return new CommonRespCodeBean(-5,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_good_long));
    }

    /**
     * 道具价格参数错误
     */
    public static CommonRespCodeBean errorPayParamMoney() {
        return new CommonRespCodeBean(-6,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_money));
    }

    /**
     * 道具价格参数错误（过长）
     */
    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return new CommonRespCodeBean(-7,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_money_long));
    }

    /**
     * 道具订单号参数错误
     */
    public static CommonRespCodeBean errorPayParamOrderId() {
        return new CommonRespCodeBean(-8,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_order_id));
    }

    /**
     * 道具订单号参数错误（过长）
     */
    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return new CommonRespCodeBean(-9,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_order_id_long));
    }

    /**
     * pay弹窗取消
     */
    public static CommonRespCodeBean errorPayDialogClose() {
        return new CommonRespCodeBean(3001,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_dialog_close));
    }

    /**
     * 限额pay弹窗取消
     */
    public static CommonRespCodeBean errorPayLimitDialogClose() {
        return new CommonRespCodeBean(3002,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_limit_dialog_close));
    }

    /**
     * 防沉迷弹窗取消
     */
    public static CommonRespCodeBean errorCloseAntiDialog() {
        // This dialog close uses 2008 from the 2000 range, not the 300x range of the pay dialogs.
        return new CommonRespCodeBean(2008,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_anti_dialog_close));
    }

    /**
     * pay重试弹窗取消
     */
    public static CommonRespCodeBean errorPayRetryDialogClose() {
        return new CommonRespCodeBean(3004,
                CommonMananger.getInstance().getContext().getResources().getString(R.string.hykb_common_pay_retry_dialog_close));
    }
}
