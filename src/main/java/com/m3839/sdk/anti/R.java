package com.m3839.sdk.anti;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int hykb_max_height = 0x7f010011;
    }

    public static final class drawable {
        public static int hkyb_keyboard_delete = 0x7f040007;
        public static int hykb_bg_anti_float_pop = 0x7f040008;
        public static int hykb_bg_default_dialog = 0x7f04000b;
        public static int hykb_bg_default_dialog_left_btn = 0x7f04000c;
        public static int hykb_bg_default_dialog_right_btn = 0x7f04000d;
        public static int hykb_bg_default_dialog_single_btn = 0x7f04000e;
        public static int hykb_bg_disable_button = 0x7f04000f;
        public static int hykb_bg_edit = 0x7f040010;
        public static int hykb_bg_enable_button = 0x7f040011;
        public static int hykb_bg_network_bad = 0x7f040017;
        public static int hykb_icon_anti_close_grey = 0x7f04001b;
        public static int hykb_icon_anti_switch_account = 0x7f04001c;
        public static int hykb_keyboard_delete = 0x7f040020;
        public static int hykb_keyboard_delete_normal = 0x7f040021;
        public static int hykb_keyboard_delete_pressed = 0x7f040022;
        public static int hykb_switch_account = 0x7f040023;
        public static int hykb_switch_account_bg = 0x7f040024;
        public static int hykb_warm_tip_bg = 0x7f040025;

        private drawable() {
        }
    }

    public static final class id {
        public static int bettermovementmethod_highlight_background_span = 0x7f050008;
        public static int bottom_layout = 0x7f05000b;
        public static int btn_paste = 0x7f05000e;
        public static int btn_send = 0x7f05000f;
        public static int cancel_txt = 0x7f050014;
        public static int common_dialog_web_webView = 0x7f05001b;
        public static int confirm_txt = 0x7f05001c;
        public static int content_txt = 0x7f050020;
        public static int dialog_all_layout = 0x7f050023;
        public static int dialog_bottom_layout = 0x7f050024;
        public static int dialog_content_layout = 0x7f050026;
        public static int divider_view = 0x7f050027;
        public static int edit_input = 0x7f050029;
        public static int iv_close = 0x7f050037;
        public static int ll_container = 0x7f05003e;
        public static int ll_input = 0x7f050040;
        public static int ll_switch_account = 0x7f050042;
        public static int tip_txt = 0x7f050058;
        public static int title_txt = 0x7f05005a;
        public static int tv_detail = 0x7f05005f;
        public static int tv_public_policy = 0x7f050065;
        public static int tv_public_policy_tip = 0x7f050066;
        public static int tv_switch_account = 0x7f050067;
        public static int tv_tip = 0x7f050068;
        public static int tv_warm_tip = 0x7f05006c;
        public static int webView = 0x7f05006d;

        private id() {
        }
    }

    public static final class layout {
        public static int hykb_anti_dialog_anti = 0x7f07000b;
        public static int hykb_anti_dialog_real_name = 0x7f07000c;
        public static int hykb_anti_float_pop = 0x7f07000d;
        public static int hykb_common_dialog_abstract_body = 0x7f07000e;
        public static int hykb_common_dialog_abstract_bottom = 0x7f07000f;
        public static int hykb_common_dialog_abstract_web = 0x7f070010;
        public static int hykb_common_dialog_network_bad = 0x7f070011;
        public static int hykb_common_dialog_tip = 0x7f070012;
        public static int hykb_digit_keyboard = 0x7f070013;
        public static int hykb_widget_float_pop = 0x7f070017;

        private layout() {
        }
    }

    public static final class string {
        public static int hykb_common_anti_dialog_close = 0x7f080003;
        public static int hykb_common_anti_major = 0x7f080004;
        public static int hykb_common_exit = 0x7f080005;
        public static int hykb_common_login_exit_game = 0x7f080006;
        public static int hykb_common_login_reset = 0x7f080007;
        public static int hykb_common_login_switch = 0x7f080008;
        public static int hykb_common_network_bad = 0x7f080009;
        public static int hykb_common_network_bad_content = 0x7f08000a;
        public static int hykb_common_network_bad_tips = 0x7f08000b;
        public static int hykb_common_not_init = 0x7f08000c;
        public static int hykb_common_not_login = 0x7f08000d;
        public static int hykb_common_param_error = 0x7f08000e;
        public static int hykb_common_pay_dialog_close = 0x7f08000f;
        public static int hykb_common_pay_good = 0x7f080010;
        public static int hykb_common_pay_good_long = 0x7f080011;
        public static int hykb_common_pay_limit_dialog_close = 0x7f080012;
        public static int hykb_common_pay_maintenance_close = 0x7f080013;
        public static int hykb_common_pay_money = 0x7f080014;
        public static int hykb_common_pay_money_long = 0x7f080015;
        public static int hykb_common_pay_order_id = 0x7f080016;
        public static int hykb_common_pay_order_id_long = 0x7f080017;
        public static int hykb_common_pay_retry_dialog_close = 0x7f080018;
        public static int hykb_common_server_exception = 0x7f080019;
        public static int hykb_common_sever_error_content = 0x7f08001a;

        private string() {
        }
    }

    public static final class style {
        public static int CommonDlgBottomTheme = 0x7f090000;
        public static int CommonDlgTheme = 0x7f090001;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] HykbMaxHeightView = {0x7f010011};
        public static int HykbMaxHeightView_hykb_max_height = 0x00000000;

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f0b0001;

        private xml() {
        }
    }
}
