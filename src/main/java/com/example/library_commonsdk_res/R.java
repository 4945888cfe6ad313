package com.example.library_commonsdk_res;

public final class R {
    public static final class drawable {
        public static final int kkk_board_btn_selector=0x7f02000c;
        public static final int kkk_board_cancelbtn_selector=0x7f02000d;
        public static final int kkk_board_close_btn_n=0x7f02000e;
        public static final int kkk_board_close_btn_p=0x7f02000f;
        public static final int kkk_board_line=0x7f020010;
        public static final int kkk_board_ok_btn_n=0x7f020011;
        public static final int kkk_board_ok_btn_p=0x7f020012;
        public static final int kkk_board_post_bg=0x7f020013;
        public static final int kkk_board_post_contant_bg=0x7f020014;
        public static final int kkk_board_post_title=0x7f020015;
        public static final int kkk_common_header_close=0x7f02001c;
        public static final int kkk_common_icon_back=0x7f02001d;
        public static final int kkk_commonsdk_dialog_bg=0x7f02001e;
        public static final int kkk_commonsdk_dialog_close=0x7f02001f;
        public static final int kkk_qq_off=0x7f02009e;
        public static final int kkk_qq_on=0x7f02009f;
        public static final int kkk_qqlogin_btn_selector=0x7f0200a0;
        public static final int kkk_wechat_off=0x7f0200b5;
        public static final int kkk_wechat_on=0x7f0200b6;
        public static final int kkk_wxlogin_btn_selector=0x7f0200b7;
    }
    public static final class id {
        public static final int kkk_close=0x7f0a0002;
        public static final int kkk_commonsdk_iv_close=0x7f0a003c;
        public static final int kkk_commonsdk_line=0x7f0a003f;
        public static final int kkk_commonsdk_ll_action=0x7f0a0041;
        public static final int kkk_commonsdk_notice_ad_close=0x7f0a0044;
        public static final int kkk_commonsdk_notice_ad_img=0x7f0a0045;
        public static final int kkk_commonsdk_tv_action=0x7f0a0040;
        public static final int kkk_commonsdk_tv_content=0x7f0a003e;
        public static final int kkk_commonsdk_tv_left=0x7f0a0042;
        public static final int kkk_commonsdk_tv_right=0x7f0a0043;
        public static final int kkk_commonsdk_tv_title=0x7f0a003d;
        public static final int kkk_qqlogin_btn=0x7f0a00e5;
        public static final int kkk_webview_back=0x7f0a0039;
        public static final int kkk_webview_title=0x7f0a003a;
        public static final int kkk_wxlogin_btn=0x7f0a00e6;
        public static final int webview=0x7f0a003b;
    }
    public static final class layout {
        public static final int kkk_common_webview_page=0x7f03000a;
        public static final int kkk_commonsdk_dialog=0x7f03000b;
        public static final int kkk_commonsdk_notice_ad=0x7f03000c;
        public static final int kkk_commonsdk_notice_ad_land=0x7f03000d;
        public static final int kkk_qqgame_login=0x7f030032;
    }
}
