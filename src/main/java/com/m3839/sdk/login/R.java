package com.m3839.sdk.login;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int hykb_max_height = 2130771985;

        private attr() {
        }
    }

    public static final class drawable {
        public static int hkyb_keyboard_delete = 2130968583;
        public static int hykb_bg_anti_float_pop = 2130968584;
        public static int hykb_bg_default_dialog = 2130968587;
        public static int hykb_bg_default_dialog_left_btn = 2130968588;
        public static int hykb_bg_default_dialog_right_btn = 2130968589;
        public static int hykb_bg_default_dialog_single_btn = 2130968590;
        public static int hykb_bg_disable_button = 2130968591;
        public static int hykb_bg_edit = 2130968592;
        public static int hykb_bg_enable_button = 2130968593;
        public static int hykb_bg_network_bad = 2130968599;
        public static int hykb_icon_anti_close_grey = 2130968603;
        public static int hykb_icon_anti_switch_account = 2130968604;
        public static int hykb_keyboard_delete = 2130968608;
        public static int hykb_keyboard_delete_normal = 2130968609;
        public static int hykb_keyboard_delete_pressed = 2130968610;
        public static int hykb_switch_account = 2130968611;
        public static int hykb_switch_account_bg = 2130968612;
        public static int hykb_warm_tip_bg = 2130968613;

        private drawable() {
        }
    }

    public static final class id {
        public static int bettermovementmethod_highlight_background_span = 2131034120;
        public static int bottom_layout = 2131034123;
        public static int btn_paste = 2131034126;
        public static int btn_send = 2131034127;
        public static int cancel_txt = 2131034132;
        public static int common_dialog_web_webView = 2131034139;
        public static int confirm_txt = 2131034140;
        public static int content_txt = 2131034144;
        public static int dialog_all_layout = 2131034147;
        public static int dialog_bottom_layout = 2131034148;
        public static int dialog_content_layout = 2131034150;
        public static int divider_view = 2131034151;
        public static int edit_input = 2131034153;
        public static int iv_close = 2131034167;
        public static int ll_container = 2131034174;
        public static int ll_input = 2131034176;
        public static int ll_switch_account = 2131034178;
        public static int tip_txt = 2131034200;
        public static int title_txt = 2131034202;
        public static int tv_detail = 2131034207;
        public static int tv_public_policy = 2131034213;
        public static int tv_public_policy_tip = 2131034214;
        public static int tv_switch_account = 2131034215;
        public static int tv_tip = 2131034216;
        public static int tv_warm_tip = 2131034220;
        public static int webView = 2131034221;

        private id() {
        }
    }

    public static final class layout {
        public static int hykb_anti_dialog_anti = 2131165195;
        public static int hykb_anti_dialog_real_name = 2131165196;
        public static int hykb_anti_float_pop = 2131165197;
        public static int hykb_common_dialog_abstract_body = 2131165198;
        public static int hykb_common_dialog_abstract_bottom = 2131165199;
        public static int hykb_common_dialog_abstract_web = 2131165200;
        public static int hykb_common_dialog_network_bad = 2131165201;
        public static int hykb_common_dialog_tip = 2131165202;
        public static int hykb_digit_keyboard = 2131165203;
        public static int hykb_login_web_fragment = 2131165206;
        public static int hykb_widget_float_pop = 2131165207;

        private layout() {
        }
    }

    public static final class string {
        public static int hykb_common_anti_dialog_close = 2131230723;
        public static int hykb_common_anti_major = 2131230724;
        public static int hykb_common_exit = 2131230725;
        public static int hykb_common_login_exit_game = 2131230726;
        public static int hykb_common_login_reset = 2131230727;
        public static int hykb_common_login_switch = 2131230728;
        public static int hykb_common_network_bad = 2131230729;
        public static int hykb_common_network_bad_content = 2131230730;
        public static int hykb_common_network_bad_tips = 2131230731;
        public static int hykb_common_not_init = 2131230732;
        public static int hykb_common_not_login = 2131230733;
        public static int hykb_common_param_error = 2131230734;
        public static int hykb_common_pay_dialog_close = 2131230735;
        public static int hykb_common_pay_good = 2131230736;
        public static int hykb_common_pay_good_long = 2131230737;
        public static int hykb_common_pay_limit_dialog_close = 2131230738;
        public static int hykb_common_pay_maintenance_close = 2131230739;
        public static int hykb_common_pay_money = 2131230740;
        public static int hykb_common_pay_money_long = 2131230741;
        public static int hykb_common_pay_order_id = 2131230742;
        public static int hykb_common_pay_order_id_long = 2131230743;
        public static int hykb_common_pay_retry_dialog_close = 2131230744;
        public static int hykb_common_server_exception = 2131230745;
        public static int hykb_common_sever_error_content = 2131230746;

        private string() {
        }
    }

    public static final class style {
        public static int CommonDlgBottomTheme = 2131296256;
        public static int CommonDlgTheme = 2131296257;

        private style() {
        }
    }

    public static final class styleable {
        public static int HykbMaxHeightView_hykb_max_height;
        public static int[] HykbMaxHeightView = {2130771985};

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131427329;

        private xml() {
        }
    }
}
