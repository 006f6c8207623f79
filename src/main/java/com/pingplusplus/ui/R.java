package com.pingplusplus.ui;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_enter = 0x7f01001c;
        public static final int dialog_exit = 0x7f01001e;

        private anim() {
        }
    }

    public static final class attr {
        public static final int matProg_barColor = 0x7f040252;
        public static final int matProg_barSpinCycleTime = 0x7f040253;
        public static final int matProg_barWidth = 0x7f040254;
        public static final int matProg_circleRadius = 0x7f040255;
        public static final int matProg_fillRadius = 0x7f040256;
        public static final int matProg_linearProgress = 0x7f040257;
        public static final int matProg_progressIndeterminate = 0x7f040258;
        public static final int matProg_rimColor = 0x7f040259;
        public static final int matProg_rimWidth = 0x7f04025a;
        public static final int matProg_spinSpeed = 0x7f04025b;

        private attr() {
        }
    }

    public static final class color {
        public static final int gray = 0x7f0600f2;
        public static final int white = 0x7f0601e3;

        private color() {
        }
    }

    public static final class drawable {
        public static final int pingpp_alipay = 0x7f0801bf;
        public static final int pingpp_baidu = 0x7f0801c0;
        public static final int pingpp_baidupay = 0x7f0801c1;
        public static final int pingpp_channel_item_selector = 0x7f0801c2;
        public static final int pingpp_cmbkb = 0x7f0801c3;
        public static final int pingpp_common_pay_button_blue = 0x7f0801c4;
        public static final int pingpp_common_pay_button_green = 0x7f0801c5;
        public static final int pingpp_common_pay_channel_btton = 0x7f0801c6;
        public static final int pingpp_done = 0x7f0801c7;
        public static final int pingpp_failed = 0x7f0801c8;
        public static final int pingpp_huabei = 0x7f0801c9;
        public static final int pingpp_jingdongpay = 0x7f0801cc;
        public static final int pingpp_nocard = 0x7f0801cd;
        public static final int pingpp_qq = 0x7f0801ce;
        public static final int pingpp_shopping = 0x7f0801cf;
        public static final int pingpp_success = 0x7f0801d0;
        public static final int pingpp_unionpay = 0x7f0801d1;
        public static final int pingpp_unipay = 0x7f0801d2;
        public static final int pingpp_wechat = 0x7f0801d3;
        public static final int pingpp_wepay = 0x7f0801d4;
        public static final int pingpp_yibaopay = 0x7f0801d5;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button = 0x7f09013e;
        public static final int category_name = 0x7f0901a0;
        public static final int count = 0x7f0901f3;
        public static final int iv_pay_channel_icon = 0x7f0903ad;
        public static final int lv_pay_channel = 0x7f0904a2;
        public static final int name = 0x7f0904e9;
        public static final int pingpp_linear_success = 0x7f090578;
        public static final int pingpp_pay_progress = 0x7f090579;
        public static final int pingpp_pay_success_icon = 0x7f09057a;
        public static final int pingpp_pay_success_text1 = 0x7f09057b;
        public static final int textview_total_money = 0x7f090773;
        public static final int tv_pay_channel_name = 0x7f0908d0;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_pay_way_dialog = 0x7f0c0196;
        public static final int pingpp_activity_pay = 0x7f0c02e9;
        public static final int pingpp_activity_pay_successed = 0x7f0c02ea;
        public static final int pingpp_bill_item = 0x7f0c02eb;
        public static final int pingpp_pay_channel_item = 0x7f0c02ec;

        private layout() {
        }
    }

    public static final class string {
        public static final int pingpp_add_new_card = 0x7f100184;
        public static final int pingpp_alipay = 0x7f100185;
        public static final int pingpp_back_activity_pay = 0x7f100186;
        public static final int pingpp_bfb = 0x7f100188;
        public static final int pingpp_bfb_wap = 0x7f100189;
        public static final int pingpp_cmbkb = 0x7f10018d;
        public static final int pingpp_continue_buy = 0x7f10018e;
        public static final int pingpp_copyright = 0x7f10018f;
        public static final int pingpp_create_bill = 0x7f100190;
        public static final int pingpp_huabei = 0x7f100191;
        public static final int pingpp_jdpay_wap = 0x7f100192;
        public static final int pingpp_label_amount = 0x7f100193;
        public static final int pingpp_label_bill_name = 0x7f100194;
        public static final int pingpp_pay_complete = 0x7f100195;
        public static final int pingpp_pay_failed = 0x7f100196;
        public static final int pingpp_prompt_pay_falied = 0x7f100197;
        public static final int pingpp_qpay = 0x7f100198;
        public static final int pingpp_title_activity_pay = 0x7f100199;
        public static final int pingpp_title_activity_pay_failed = 0x7f10019a;
        public static final int pingpp_title_activity_pay_filed = 0x7f10019b;
        public static final int pingpp_title_activity_pay_successed = 0x7f10019c;
        public static final int pingpp_title_activity_success = 0x7f10019d;
        public static final int pingpp_upacp = 0x7f10019e;
        public static final int pingpp_wechat = 0x7f10019f;
        public static final int pingpp_yeepay_wap = 0x7f1001a0;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f11000b;
        public static final int CustomPayDialog = 0x7f1100d5;
        public static final int mystyle = 0x7f11023c;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ProgressWheel = {
            com.pingplusplus.ui.R.attr.matProg_barColor, com.pingplusplus.ui.R.attr.matProg_barSpinCycleTime, com.pingplusplus.ui.R.attr.matProg_barWidth, com.pingplusplus.ui.R.attr.matProg_circleRadius, com.pingplusplus.ui.R.attr.matProg_fillRadius, com.pingplusplus.ui.R.attr.matProg_linearProgress, com.pingplusplus.ui.R.attr.matProg_progressIndeterminate, com.pingplusplus.ui.R.attr.matProg_rimColor, com.pingplusplus.ui.R.attr.matProg_rimWidth, com.pingplusplus.ui.R.attr.matProg_spinSpeed
        };
        public static final int ProgressWheel_matProg_barColor = 0;
        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
        public static final int ProgressWheel_matProg_barWidth = 2;
        public static final int ProgressWheel_matProg_circleRadius = 3;
        public static final int ProgressWheel_matProg_fillRadius = 4;
        public static final int ProgressWheel_matProg_linearProgress = 5;
        public static final int ProgressWheel_matProg_progressIndeterminate = 6;
        public static final int ProgressWheel_matProg_rimColor = 7;
        public static final int ProgressWheel_matProg_rimWidth = 8;
        public static final int ProgressWheel_matProg_spinSpeed = 9;

        private styleable() {
        }
    }
}
