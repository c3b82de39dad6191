package com.elmezo.fakecall;

public final class R {
    public static final class anim {
        public static final int callbg = 2130968576;
        public static final int zoomin = 2130968577;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771978;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771979;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int layoutManager = 2130771974;
        public static final int reverseLayout = 2130771976;
        public static final int scopeUris = 2130771980;
        public static final int spanCount = 2130771975;
        public static final int stackFromEnd = 2130771977;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131165192;
        public static final int common_google_signin_btn_text_dark_default = 2131165184;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165185;
        public static final int common_google_signin_btn_text_dark_focused = 2131165186;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165187;
        public static final int common_google_signin_btn_text_light = 2131165193;
        public static final int common_google_signin_btn_text_light_default = 2131165188;
        public static final int common_google_signin_btn_text_light_disabled = 2131165189;
        public static final int common_google_signin_btn_text_light_focused = 2131165190;
        public static final int common_google_signin_btn_text_light_pressed = 2131165191;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099650;
    }

    public static final class drawable {
        public static final int arrows = 2130837504;
        public static final int botum = 2130837505;
        public static final int button3 = 2130837506;
        public static final int c10s_bg = 2130837507;
        public static final int c5m_bg = 2130837508;
        public static final int cmore_bg = 2130837509;
        public static final int cnow_bg = 2130837510;
        public static final int common_full_open_on_phone = 2130837511;
        public static final int common_google_signin_btn_icon_dark = 2130837512;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837513;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837514;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837515;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837516;
        public static final int common_google_signin_btn_icon_light = 2130837517;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837518;
        public static final int common_google_signin_btn_icon_light_focused = 2130837519;
        public static final int common_google_signin_btn_icon_light_normal = 2130837520;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837521;
        public static final int common_google_signin_btn_text_dark = 2130837522;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837523;
        public static final int common_google_signin_btn_text_dark_focused = 2130837524;
        public static final int common_google_signin_btn_text_dark_normal = 2130837525;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837526;
        public static final int common_google_signin_btn_text_light = 2130837527;
        public static final int common_google_signin_btn_text_light_disabled = 2130837528;
        public static final int common_google_signin_btn_text_light_focused = 2130837529;
        public static final int common_google_signin_btn_text_light_normal = 2130837530;
        public static final int common_google_signin_btn_text_light_pressed = 2130837531;
        public static final int common_ic_googleplayservices = 2130837532;
        public static final int continuebtn = 2130837533;
        public static final int green = 2130837534;
        public static final int ic_launcher = 2130837535;
        public static final int img0 = 2130837536;
        public static final int img1 = 2130837537;
        public static final int img2 = 2130837538;
        public static final int img3 = 2130837539;
        public static final int img4 = 2130837540;
        public static final int imgperson = 2130837541;
        public static final int received = 2130837542;
        public static final int red = 2130837543;
    }

    public static final class id {
        public static final int adjust_height = 2131230721;
        public static final int adjust_width = 2131230722;
        public static final int auto = 2131230727;
        public static final int banne = 2131230749;
        public static final int callincoming = 2131230736;
        public static final int callnow = 2131230748;
        public static final int calltim = 2131230737;
        public static final int cellno = 2131230734;
        public static final int cntry = 2131230735;
        public static final int dark = 2131230728;
        public static final int etCntry = 2131230747;
        public static final int etName = 2131230745;
        public static final int etNum = 2131230746;
        public static final int icon_only = 2131230724;
        public static final int imageViewAd = 2131230755;
        public static final int imageViewButton = 2131230756;
        public static final int imgarrow = 2131230739;
        public static final int imgbuttom = 2131230743;
        public static final int imgcallanim = 2131230731;
        public static final int imggreen = 2131230740;
        public static final int imgreceived = 2131230742;
        public static final int imgred = 2131230741;
        public static final int item_touch_helper_previous_elevation = 2131230720;
        public static final int light = 2131230729;
        public static final int linearLayoutMores = 2131230753;
        public static final int name = 2131230733;
        public static final int none = 2131230723;
        public static final int progressBar = 2131230754;
        public static final int relativeLayout1 = 2131230732;
        public static final int rlImages = 2131230730;
        public static final int rlcalls = 2131230738;
        public static final int standard = 2131230725;
        public static final int startAppBanner = 2131230751;
        public static final int textView1 = 2131230750;
        public static final int textViewNoti = 2131230757;
        public static final int textViewNotiDet = 2131230758;
        public static final int textViewPolicy = 2131230752;
        public static final int top = 2131230744;
        public static final int wide = 2131230726;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int activity_call = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_splash = 2130903042;
    }

    public static final class string {
        public static final int accept = 2131034132;
        public static final int action_settings = 2131034133;
        public static final int app_name = 2131034134;
        public static final int com_crashlytics_android_build_id = 2131034135;
        public static final int common_google_play_services_enable_button = 2131034112;
        public static final int common_google_play_services_enable_text = 2131034113;
        public static final int common_google_play_services_enable_title = 2131034114;
        public static final int common_google_play_services_install_button = 2131034115;
        public static final int common_google_play_services_install_text_phone = 2131034116;
        public static final int common_google_play_services_install_text_tablet = 2131034117;
        public static final int common_google_play_services_install_title = 2131034118;
        public static final int common_google_play_services_notification_ticker = 2131034119;
        public static final int common_google_play_services_unknown_issue = 2131034120;
        public static final int common_google_play_services_unsupported_text = 2131034121;
        public static final int common_google_play_services_unsupported_title = 2131034122;
        public static final int common_google_play_services_update_button = 2131034123;
        public static final int common_google_play_services_update_text = 2131034124;
        public static final int common_google_play_services_update_title = 2131034125;
        public static final int common_google_play_services_updating_text = 2131034126;
        public static final int common_google_play_services_updating_title = 2131034127;
        public static final int common_google_play_services_wear_update_text = 2131034128;
        public static final int common_open_on_phone = 2131034129;
        public static final int common_signin_button_text = 2131034130;
        public static final int common_signin_button_text_long = 2131034131;
        public static final int create_calendar_message = 2131034136;
        public static final int create_calendar_title = 2131034137;
        public static final int debug_menu_ad_information = 2131034138;
        public static final int debug_menu_creative_preview = 2131034139;
        public static final int debug_menu_title = 2131034140;
        public static final int debug_menu_troubleshooting = 2131034141;
        public static final int decline = 2131034142;
        public static final int default_web_client_id = 2131034143;
        public static final int firebase_database_url = 2131034144;
        public static final int gcm_defaultSenderId = 2131034145;
        public static final int google_api_key = 2131034146;
        public static final int google_app_id = 2131034147;
        public static final int google_crash_reporting_api_key = 2131034148;
        public static final int google_storage_bucket = 2131034149;
        public static final int hello_world = 2131034150;
        public static final int store_picture_message = 2131034151;
        public static final int store_picture_title = 2131034152;
        public static final int title_activity_call = 2131034153;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int Theme_IAPTheme = 2131361794;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = new int[]{16842948, 2130771974, 2130771975, 2130771976, 2130771977};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] SignInButton = new int[]{2130771978, 2130771979, 2130771980};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
