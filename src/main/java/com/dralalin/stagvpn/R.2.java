package com.dralalin.stagvpn;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int nav_default_enter_anim = 2130772012;
        public static int nav_default_exit_anim = 2130772013;
        public static int nav_default_pop_enter_anim = 2130772014;
        public static int nav_default_pop_exit_anim = 2130772015;
        public static int rotate_anticlockwise = 2130772018;
        public static int rotate_clockwise = 2130772019;
        public static int slide_in_right = 2130772020;
        public static int slide_out_left = 2130772021;
        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131099683;
        public static int code002141 = 2131099702;
        public static int code1E1B20 = 2131099703;
        public static int code232026 = 2131099704;
        public static int code2E2E3D = 2131099705;
        public static int code525252 = 2131099706;
        public static int code696969 = 2131099707;
        public static int code7E7E7E = 2131099708;
        public static int codeB5AEBE = 2131099709;
        public static int codeF0F0F0 = 2131099710;
        public static int codeFAFAFA = 2131099711;
        public static int codeFFD964 = 2131099712;
        public static int ic_launcher_background = 2131099779;
        public static int white = 2131100470;
        private color() {
        }
    }

    public static final class drawable {
        public static int back_new = 2131231034;
        public static int bg_connected_server = 2131231040;
        public static int bg_gradient = 2131231041;
        public static int bg_pro = 2131231042;
        public static int bg_server_item = 2131231043;
        public static int bg_setting_item = 2131231044;
        public static int bg_side_navigation = 2131231045;
        public static int bg_side_navigation_header = 2131231046;
        public static int bg_sign_in = 2131231047;
        public static int bg_stroke_white = 2131231048;
        public static int bg_subscribe = 2131231049;
        public static int bg_subscription_one = 2131231050;
        public static int bg_subscription_two = 2131231051;
        public static int bottomsheet_card = 2131231061;
        public static int btn_connect = 2131231070;
        public static int btn_disconnect = 2131231071;
        public static int card_bg_plain = 2131231081;
        public static int chart = 2131231087;
        public static int custom_radio_btn = 2131231116;
        public static int drawbackpoints = 2131231132;
        public static int faq_rounded = 2131231142;
        public static int ic_about = 2131231177;
        public static int ic_add_time = 2131231178;
        public static int ic_back_arrow = 2131231180;
        public static int ic_close = 2131231189;
        public static int ic_connection_control = 2131231190;
        public static int ic_crown_2 = 2131231191;
        public static int ic_disconnect = 2131231192;
        public static int ic_download = 2131231193;
        public static int ic_download_ico = 2131231194;
        public static int ic_flag_us = 2131231195;
        public static int ic_home_map_png = 2131231196;
        public static int ic_internet = 2131231197;
        public static int ic_my_account = 2131231212;
        public static int ic_onboard_indicator_one = 2131231214;
        public static int ic_onboard_indicator_three = 2131231215;
        public static int ic_onboard_indicator_two = 2131231216;
        public static int ic_ping_ico = 2131231221;
        public static int ic_premium = 2131231222;
        public static int ic_privacy_policy = 2131231223;
        public static int ic_radio_checked = 2131231225;
        public static int ic_radio_unchecked = 2131231226;
        public static int ic_rate1_icon = 2131231227;
        public static int ic_rate2_icon = 2131231228;
        public static int ic_rate3_icon = 2131231229;
        public static int ic_rate4_icon = 2131231230;
        public static int ic_rate5_icon = 2131231231;
        public static int ic_rate_icon = 2131231232;
        public static int ic_right_arrow = 2131231233;
        public static int ic_search = 2131231234;
        public static int ic_settings = 2131231236;
        public static int ic_share = 2131231237;
        public static int ic_side_navigation = 2131231238;
        public static int ic_signal_one = 2131231239;
        public static int ic_signal_three = 2131231240;
        public static int ic_signal_two = 2131231241;
        public static int ic_speed_test = 2131231242;
        public static int ic_term_condition = 2131231247;
        public static int ic_upgrade_anonymous = 2131231248;
        public static int ic_upgrade_fast = 2131231249;
        public static int ic_upgrade_remove_ads = 2131231250;
        public static int ic_upgrade_secure = 2131231251;
        public static int ic_upload = 2131231252;
        public static int ic_upload_ico = 2131231253;
        public static int ic_user_circle = 2131231254;
        public static int ic_white_right_arrow_two = 2131231255;
        public static int ic_yellow_crown = 2131231256;
        public static int icon_onboard_one = 2131231257;
        public static int icon_onboard_three = 2131231258;
        public static int icon_onboard_two = 2131231259;
        public static int logo = 2131231291;
        public static int megabitps = 2131231323;
        public static int megabyteps = 2131231324;
        public static int menu_btn_2 = 2131231325;
        public static int onboard_bottom_image = 2131231409;
        public static int onboard_top_image = 2131231410;
        public static int refresh_btn = 2131231427;
        public static int round_drawable_2 = 2131231429;
        public static int round_drawable_bottom = 2131231430;
        public static int shelf = 2131231441;
        public static int splash_bottom = 2131231449;
        public static int star_icon_border = 2131231453;
        public static int stroke = 2131231454;
        public static int view_line = 2131231489;
        private drawable() {
        }
    }

    public static final class font {
        public static int gilroy_semi_bold = 2131296256;
        public static int jost_bold_italic = 2131296257;
        public static int opensans_bold = 2131296259;
        public static int opensans_bold_italic = 2131296260;
        public static int opensans_condensed_bold = 2131296261;
        public static int opensans_condensed_bold_italic = 2131296262;
        public static int opensans_condensed_extra_bold = 2131296263;
        public static int opensans_condensed_extra_bold_italic = 2131296264;
        public static int opensans_condensed_italic = 2131296265;
        public static int opensans_condensed_light = 2131296266;
        public static int opensans_condensed_light_italic = 2131296267;
        public static int opensans_condensed_medium = 2131296268;
        public static int opensans_condensed_medium_italic = 2131296269;
        public static int opensans_condensed_regular = 2131296270;
        public static int opensans_condensed_semi_bold = 2131296271;
        public static int opensans_condensed_semi_bold_italic = 2131296272;
        public static int opensans_extra_bold = 2131296273;
        public static int opensans_extra_bold_italic = 2131296274;
        public static int opensans_italic = 2131296275;
        public static int opensans_light = 2131296276;
        public static int opensans_light_italic = 2131296277;
        public static int opensans_medium = 2131296278;
        public static int opensans_medium_italic = 2131296279;
        public static int opensans_regular = 2131296280;
        public static int opensans_semi_bold = 2131296281;
        public static int opensans_semi_bold_italic = 2131296282;
        public static int opensans_semi_condensed_bold = 2131296283;
        public static int opensans_semi_condensed_bold_italic = 2131296284;
        public static int opensans_semi_condensed_extra_bold = 2131296285;
        public static int opensans_semi_condensed_extra_bold_italic = 2131296286;
        public static int opensans_semi_condensed_italic = 2131296287;
        public static int opensans_semi_condensed_light = 2131296288;
        public static int opensans_semi_condensed_light_italic = 2131296289;
        public static int opensans_semi_condensed_medium = 2131296290;
        public static int opensans_semi_condensed_medium_italic = 2131296291;
        public static int opensans_semi_condensed_regular = 2131296292;
        public static int opensans_semi_condensed_semi_bold = 2131296293;
        public static int opensans_semi_condensed_semi_bold_italic = 2131296294;
        public static int poppins_medium = 2131296295;
        public static int poppins_regular = 2131296296;
        public static int roboto_black = 2131296297;
        public static int roboto_black_italic = 2131296298;
        public static int roboto_bold = 2131296299;
        public static int roboto_bold_italic = 2131296300;
        public static int roboto_italic = 2131296301;
        public static int roboto_light = 2131296302;
        public static int roboto_light_italic = 2131296303;
        public static int roboto_medium = 2131296304;
        public static int roboto_medium_italic = 2131296305;
        public static int roboto_regular = 2131296306;
        public static int roboto_semi_bold = 2131296307;
        public static int roboto_thin = 2131296308;
        public static int roboto_thin_italic = 2131296309;
        private font() {
        }
    }

    public static final class id {
        public static int LinearLayout02 = 2131361797;
        public static int ad_advertiser = 2131361863;
        public static int ad_app_icon = 2131361864;
        public static int ad_body = 2131361865;
        public static int ad_call_to_action = 2131361866;
        public static int ad_headline = 2131361867;
        public static int ad_media = 2131361868;
        public static int ad_price = 2131361869;
        public static int ad_store = 2131361870;
        public static int animationView = 2131361881;
        public static int bannerLayoutOne = 2131361894;
        public static int banner_speed = 2131361895;
        public static int bar = 2131361896;
        public static int barImageView = 2131361897;
        public static int btnConnected = 2131361915;
        public static int btnNotConnect = 2131361916;
        public static int btnSignIn = 2131361917;
        public static int btnSignOut = 2131361918;
        public static int btnSubscribe = 2131361919;
        public static int btn_negative = 2131361920;
        public static int btn_now = 2131361921;
        public static int btn_positive = 2131361922;
        public static int cancel_btn = 2131361928;
        public static int connectServerLayout = 2131361952;
        public static int container = 2131361954;
        public static int datametartype = 2131361969;
        public static int dateview = 2131361971;
        public static int dddd = 2131361972;
        public static int dividerOne = 2131361992;
        public static int dividerTwo = 2131361993;
        public static int downloadTextView = 2131361994;
        public static int drawerLayout = 2131362003;
        public static int etSearch = 2131362019;
        public static int fhost = 2131362024;
        public static int firstrow = 2131362029;
        public static int fping = 2131362039;
        public static int guideline1 = 2131362056;
        public static int guideline10 = 2131362057;
        public static int guideline1V = 2131362058;
        public static int guideline2 = 2131362059;
        public static int guideline2V = 2131362060;
        public static int guideline3 = 2131362061;
        public static int guideline4 = 2131362062;
        public static int guideline5 = 2131362063;
        public static int guideline6 = 2131362064;
        public static int guideline7 = 2131362065;
        public static int guideline8 = 2131362066;
        public static int guideline9 = 2131362067;
        public static int header = 2131362069;
        public static int heder = 2131362071;
        public static int host = 2131362078;
        public static int host_img = 2131362079;
        public static int icDownload = 2131362080;
        public static int icFlag = 2131362081;
        public static int icHeadingTwo = 2131362082;
        public static int icPremium = 2131362083;
        public static int icRightArrow = 2131362084;
        public static int icServerFlag = 2131362085;
        public static int icSideNavigation = 2131362086;
        public static int icSignal = 2131362087;
        public static int icUpload = 2131362088;
        public static int imageView = 2131362096;
        public static int imgAddTime = 2131362097;
        public static int imgClose = 2131362098;
        public static int imgHome = 2131362099;
        public static int imgSplash = 2131362100;
        public static int layoutAbout = 2131362113;
        public static int layoutAnonymous = 2131362114;
        public static int layoutConnectionControl = 2131362115;
        public static int layoutFast = 2131362116;
        public static int layoutPrivacyPolicy = 2131362117;
        public static int layoutRemoveAds = 2131362118;
        public static int layoutSecure = 2131362119;
        public static int layoutServerList = 2131362120;
        public static int layoutSubscriptionOne = 2131362121;
        public static int layoutSubscriptionTwo = 2131362122;
        public static int layoutTermAndCondition = 2131362123;
        public static int layoutTimer = 2131362124;
        public static int layoutUpgradeVpn = 2131362125;
        public static int layout_begintest = 2131362126;
        public static int main = 2131362138;
        public static int mainPremiumLayout = 2131362139;
        public static int message = 2131362165;
        public static int my_template = 2131362199;
        public static int onBoardBtnOne = 2131362221;
        public static int onBoardBtnTwo = 2131362222;
        public static int onBoardHeading = 2131362223;
        public static int onBoardImage = 2131362224;
        public static int onBoardIndicator = 2131362225;
        public static int onBoardText = 2131362226;
        public static int pingTextView = 2131362264;
        public static int premium = 2131362267;
        public static int premium_banner = 2131362268;
        public static int radioSubscriptionOne = 2131362274;
        public static int radioSubscriptionTwo = 2131362275;
        public static int rateIcon = 2131362276;
        public static int rate_app_btn = 2131362277;
        public static int ratingBar = 2131362278;
        public static int rdownload = 2131362280;
        public static int refresh = 2131362282;
        public static int remind_later_btn = 2131362284;
        public static int result = 2131362288;
        public static int rippleSwitch = 2131362295;
        public static int rping = 2131362298;
        public static int rupload = 2131362299;
        public static int serverRecyclerViewOne = 2131362324;
        public static int serverRecyclerViewTwo = 2131362325;
        public static int setting = 2131362326;
        public static int settingOptionsLayout = 2131362327;
        public static int share = 2131362328;
        public static int sharehead = 2131362331;
        public static int sideNavigationView = 2131362337;
        public static int speedLayout = 2131362350;
        public static int speedTest = 2131362351;
        public static int speed_banner = 2131362352;
        public static int splashBottom = 2131362353;
        public static int splashLogo = 2131362354;
        public static int star1 = 2131362365;
        public static int star2 = 2131362366;
        public static int star3 = 2131362367;
        public static int star4 = 2131362368;
        public static int star5 = 2131362369;
        public static int startButton = 2131362371;
        public static int subhead = 2131362379;
        public static int tdownload = 2131362397;
        public static int textView14 = 2131362405;
        public static int textView16 = 2131362406;
        public static int textView2 = 2131362407;
        public static int textView3 = 2131362408;
        public static int textView36 = 2131362409;
        public static int thostingname = 2131362422;
        public static int timeview = 2131362424;
        public static int title = 2131362425;
        public static int toolbar_back_button_terms = 2131362429;
        public static int toolbarr = 2131362430;
        public static int tping = 2131362434;
        public static int tupload = 2131362446;
        public static int txtBottomOne = 2131362447;
        public static int txtDownloadSpeed = 2131362448;
        public static int txtHeadOne = 2131362449;
        public static int txtHeadTwo = 2131362450;
        public static int txtRecommended = 2131362451;
        public static int txtServerIP = 2131362452;
        public static int txtServerName = 2131362453;
        public static int txtServerSpeed = 2131362454;
        public static int txtServerSpeedUnit = 2131362455;
        public static int txtSku1Price = 2131362456;
        public static int txtSku2Price = 2131362457;
        public static int txtStatus = 2131362458;
        public static int txtStreaming = 2131362459;
        public static int txtTapToConnect = 2131362460;
        public static int txtTimer = 2131362461;
        public static int txtUploadSpeed = 2131362462;
        public static int type = 2131362463;
        public static int type_network = 2131362464;
        public static int uploadTextView = 2131362469;
        public static int uploadTextView2 = 2131362470;
        public static int userImage = 2131362472;
        public static int userName = 2131362473;
        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131558428;
        public static int activity_on_boarding = 2131558429;
        public static int activity_speed = 2131558430;
        public static int activity_splash = 2131558431;
        public static int activity_upgrade_vpn = 2131558432;
        public static int bottom_sheet_custom = 2131558435;
        public static int dialog_update = 2131558454;
        public static int fragment_home = 2131558456;
        public static int fragment_location = 2131558457;
        public static int fragment_settings = 2131558458;
        public static int item_server = 2131558462;
        public static int layout_side_navigation_header = 2131558465;
        public static int ntvadslayout = 2131558523;
        public static int rate_app_bottomsheet = 2131558525;
        public static int share_speed_layout = 2131558530;
        private layout() {
        }
    }

    public static final class menu {
        public static int side_navigation_menu = 2131689472;
        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;
        private mipmap() {
        }
    }

    public static final class raw {
        public static int vpn_circle = 2131886088;
        private raw() {
        }
    }

    public static final class string {
        public static int _0_mbps = 2131951618;
        public static int app_name = 2131951683;
        public static int cancel = 2131951732;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951763;
        public static int country_name = 2131951806;
        public static int default_web_client_id = 2131951828;
        public static int don_apos_t_ask_me_again = 2131951843;
        public static int download = 2131951845;
        public static int firebase_database_url = 2131951910;
        public static int gcm_defaultSenderId = 2131951915;
        public static int google_api_key = 2131951920;
        public static int google_app_id = 2131951921;
        public static int google_crash_reporting_api_key = 2131951922;
        public static int google_storage_bucket = 2131951923;
        public static int head_onboard_one = 2131951925;
        public static int head_onboard_three = 2131951926;
        public static int head_onboard_two = 2131951927;
        public static int lblDisconnect = 2131951977;
        public static int main_app_id = 2131952007;
        public static int megabit_per_second = 2131952033;
        public static int no_update = 2131952128;
        public static int ping = 2131952186;
        public static int please_rate_this_app_5_stars_on_playstore = 2131952189;
        public static int project_id = 2131952193;
        public static int rate_app = 2131952211;
        public static int remind_later = 2131952216;
        public static int speed_test = 2131952284;
        public static int strDisConnect = 2131952315;
        public static int strDisconnectMsg = 2131952316;
        public static int test_speed = 2131952323;
        public static int txt_1_month = 2131952344;
        public static int txt_1_year = 2131952345;
        public static int txt_89_09 = 2131952346;
        public static int txt_about = 2131952347;
        public static int txt_about_us_our_app = 2131952348;
        public static int txt_anonymous = 2131952349;
        public static int txt_btn_onboard_one = 2131952350;
        public static int txt_btn_onboard_two_three = 2131952351;
        public static int txt_buy_premium = 2131952352;
        public static int txt_check_privacy_policy_about_our_app = 2131952353;
        public static int txt_check_term_and_condition_about_our_app = 2131952354;
        public static int txt_connecting_time = 2131952355;
        public static int txt_connection_control = 2131952356;
        public static int txt_enjoy_the_app_without_annoying_ads = 2131952357;
        public static int txt_exit = 2131952358;
        public static int txt_fast = 2131952359;
        public static int txt_find_best_server = 2131952360;
        public static int txt_hide_your_ip_with_anonymous_surfing = 2131952361;
        public static int txt_ip = 2131952362;
        public static int txt_kb_s = 2131952363;
        public static int txt_location = 2131952364;
        public static int txt_month = 2131952365;
        public static int txt_my_account = 2131952366;
        public static int txt_onboard_one = 2131952367;
        public static int txt_onboard_three = 2131952368;
        public static int txt_onboard_two = 2131952369;
        public static int txt_privacy_policy = 2131952370;
        public static int txt_pro = 2131952371;
        public static int txt_recommended = 2131952372;
        public static int txt_remove_ads = 2131952373;
        public static int txt_remove_ads_and_unlock_all_location = 2131952374;
        public static int txt_save_40 = 2131952375;
        public static int txt_search_location = 2131952376;
        public static int txt_secure = 2131952377;
        public static int txt_select_protocol_dns_auto_connect_settings = 2131952378;
        public static int txt_setting = 2131952379;
        public static int txt_share = 2131952380;
        public static int txt_sign_in = 2131952381;
        public static int txt_sign_out = 2131952382;
        public static int txt_speed_test = 2131952383;
        public static int txt_status_you_are_connected = 2131952384;
        public static int txt_status_you_are_connecting = 2131952385;
        public static int txt_status_you_are_not_connected = 2131952386;
        public static int txt_streaming = 2131952387;
        public static int txt_subscribe = 2131952388;
        public static int txt_super_fast_connection_is_a_tap_away = 2131952389;
        public static int txt_tap_to_connect = 2131952390;
        public static int txt_term_and_condition = 2131952391;
        public static int txt_transfer_traffic_via_encrypted_tunnel = 2131952392;
        public static int txt_try_free_for_3_days_then_89_for_per_year = 2131952393;
        public static int txt_up_to_1000_mb_s_bandwidth_to_explore = 2131952394;
        public static int txt_upgrade_your_vpn = 2131952395;
        public static int txt_you_can_cancel_at_any_time = 2131952396;
        public static int upload = 2131952400;
        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_StagVpn = 2132017272;
        public static int CustomDialog = 2132017446;
        public static int NavDrawerTextStyle = 2132017472;
        public static int RadioButtonStyle = 2132017487;
        public static int Theme_StagVpn = 2132017795;
        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148225;
        public static int data_extraction_rules = 2132148227;
        public static int network_security_config = 2132148230;
        private xml() {
        }
    }
}
