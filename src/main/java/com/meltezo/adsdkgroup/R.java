package com.meltezo.adsdkgroup;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int download_confirm_dialog_slide_right_in = 2130772011;
        public static int download_confirm_dialog_slide_up = 2130772012;
    }
    public static final class attr {
        private attr() {}
        public static int LeftBottomRound = 2130968576;
        public static int LeftTopRound = 2130968577;
        public static int RightBottomRound = 2130968578;
        public static int RightTopRound = 2130968579;
        public static int RoundRectRadius = 2130968580;
        public static int ellipsis = 2130969004;
        public static int rv_backgroundCheckedColor = 2130969718;
        public static int rv_backgroundColor = 2130969719;
        public static int rv_backgroundDisabledColor = 2130969720;
        public static int rv_backgroundPressedColor = 2130969721;
        public static int rv_backgroundSelectedColor = 2130969722;
        public static int rv_bottomCheckedDrawable = 2130969723;
        public static int rv_bottomDisabledDrawable = 2130969724;
        public static int rv_bottomDrawable = 2130969725;
        public static int rv_bottomDrawableColorCircleEnable = 2130969726;
        public static int rv_bottomDrawableColorRadius = 2130969727;
        public static int rv_bottomDrawableHeight = 2130969728;
        public static int rv_bottomDrawableWidth = 2130969729;
        public static int rv_bottomLeftRadius = 2130969730;
        public static int rv_bottomPressedDrawable = 2130969731;
        public static int rv_bottomRightRadius = 2130969732;
        public static int rv_bottomSelectedDrawable = 2130969733;
        public static int rv_buttonCheckedDrawable = 2130969734;
        public static int rv_buttonDisabledDrawable = 2130969735;
        public static int rv_buttonDrawable = 2130969736;
        public static int rv_buttonDrawableColorCircleEnable = 2130969737;
        public static int rv_buttonDrawableColorRadius = 2130969738;
        public static int rv_buttonDrawableHeight = 2130969739;
        public static int rv_buttonDrawableWidth = 2130969740;
        public static int rv_buttonPressedDrawable = 2130969741;
        public static int rv_buttonSelectedDrawable = 2130969742;
        public static int rv_enterFadeDuration = 2130969743;
        public static int rv_exitFadeDuration = 2130969744;
        public static int rv_leftCheckedDrawable = 2130969745;
        public static int rv_leftDisabledDrawable = 2130969746;
        public static int rv_leftDrawable = 2130969747;
        public static int rv_leftDrawableColorCircleEnable = 2130969748;
        public static int rv_leftDrawableColorRadius = 2130969749;
        public static int rv_leftDrawableHeight = 2130969750;
        public static int rv_leftDrawableWidth = 2130969751;
        public static int rv_leftPressedDrawable = 2130969752;
        public static int rv_leftSelectedDrawable = 2130969753;
        public static int rv_radius = 2130969754;
        public static int rv_radiusHalfHeightEnable = 2130969755;
        public static int rv_rightCheckedDrawable = 2130969756;
        public static int rv_rightDisabledDrawable = 2130969757;
        public static int rv_rightDrawable = 2130969758;
        public static int rv_rightDrawableColorCircleEnable = 2130969759;
        public static int rv_rightDrawableColorRadius = 2130969760;
        public static int rv_rightDrawableHeight = 2130969761;
        public static int rv_rightDrawableWidth = 2130969762;
        public static int rv_rightPressedDrawable = 2130969763;
        public static int rv_rightSelectedDrawable = 2130969764;
        public static int rv_rippleColor = 2130969765;
        public static int rv_rippleEnable = 2130969766;
        public static int rv_selected = 2130969767;
        public static int rv_strokeCheckedColor = 2130969768;
        public static int rv_strokeColor = 2130969769;
        public static int rv_strokeDashGap = 2130969770;
        public static int rv_strokeDashWidth = 2130969771;
        public static int rv_strokeDisabledColor = 2130969772;
        public static int rv_strokePressedColor = 2130969773;
        public static int rv_strokeSelectedColor = 2130969774;
        public static int rv_strokeWidth = 2130969775;
        public static int rv_textCheckedColor = 2130969777;
        public static int rv_textColor = 2130969778;
        public static int rv_textDisabledColor = 2130969779;
        public static int rv_textPressedColor = 2130969780;
        public static int rv_textSelectedColor = 2130969781;
        public static int rv_thumbCheckedDrawable = 2130969782;
        public static int rv_thumbDisabledDrawable = 2130969783;
        public static int rv_thumbDrawable = 2130969784;
        public static int rv_thumbDrawableHeight = 2130969785;
        public static int rv_thumbDrawableWidth = 2130969786;
        public static int rv_thumbPressedDrawable = 2130969787;
        public static int rv_thumbRadius = 2130969788;
        public static int rv_thumbSelectedDrawable = 2130969789;
        public static int rv_thumbStrokeCheckedColor = 2130969790;
        public static int rv_thumbStrokeColor = 2130969791;
        public static int rv_thumbStrokeDisabledColor = 2130969792;
        public static int rv_thumbStrokePressedColor = 2130969793;
        public static int rv_thumbStrokeSelectedColor = 2130969794;
        public static int rv_thumbStrokeWidth = 2130969795;
        public static int rv_topCheckedDrawable = 2130969796;
        public static int rv_topDisabledDrawable = 2130969797;
        public static int rv_topDrawable = 2130969798;
        public static int rv_topDrawableColorCircleEnable = 2130969799;
        public static int rv_topDrawableColorRadius = 2130969800;
        public static int rv_topDrawableHeight = 2130969801;
        public static int rv_topDrawableWidth = 2130969802;
        public static int rv_topLeftRadius = 2130969803;
        public static int rv_topPressedDrawable = 2130969804;
        public static int rv_topRightRadius = 2130969805;
        public static int rv_topSelectedDrawable = 2130969806;
        public static int rv_trackCheckedDrawable = 2130969807;
        public static int rv_trackDisabledDrawable = 2130969808;
        public static int rv_trackDrawable = 2130969809;
        public static int rv_trackDrawableHeight = 2130969810;
        public static int rv_trackDrawableWidth = 2130969811;
        public static int rv_trackPressedDrawable = 2130969812;
        public static int rv_trackRadius = 2130969813;
        public static int rv_trackSelectedDrawable = 2130969814;
        public static int rv_trackStrokeCheckedColor = 2130969815;
        public static int rv_trackStrokeColor = 2130969816;
        public static int rv_trackStrokeDisabledColor = 2130969817;
        public static int rv_trackStrokePressedColor = 2130969818;
        public static int rv_trackStrokeSelectedColor = 2130969819;
        public static int rv_trackStrokeWidth = 2130969820;
        public static int rv_widthHeightEqualEnable = 2130969821;
        public static int singleLine = 2130969871;
        public static int textColor = 2130970012;
        public static int textSize = 2130970030;
    }
    public static final class color {
        private color() {}
        public static int actionbar_color = 2131099675;
        public static int adsdk_actionbar_action_bg_active = 2131099682;
        public static int bg = 2131099689;
        public static int color = 2131099713;
        public static int color_2395FF = 2131099729;
        public static int color_355db5 = 2131099740;
        public static int color_4a90e2 = 2131099750;
        public static int color_5783e4 = 2131099751;
        public static int color_86aaf1 = 2131099768;
        public static int color_FEFBE5 = 2131099827;
        public static int color_e4f0ff = 2131099844;
        public static int gray6 = 2131099898;
        public static int sdk_color = 2131100816;
        public static int text = 2131100833;
        public static int transparent = 2131100840;
        public static int white = 2131100852;
    }
    public static final class drawable {
        private drawable() {}
        public static int actionbar_action_bg = 2131230840;
        public static int actionbar_bg = 2131230841;
        public static int bg_bt_turn_red = 2131230962;
        public static int bg_button_4777e1_to_355db6 = 2131230963;
        public static int bg_button_c7c7c7 = 2131230964;
        public static int bg_button_ff7441_to_ff9f47 = 2131230965;
        public static int browser_progress_bg = 2131230983;
        public static int c_body_66fc3b40_r30 = 2131230994;
        public static int c_body_fc3b40_r30 = 2131230995;
        public static int c_body_white_r12 = 2131230996;
        public static int c_border_emphasis_c = 2131230997;
        public static int c_border_task_wall_bt_or = 2131230998;
        public static int download_confirm_background_confirm = 2131231058;
        public static int download_confirm_background_landscape = 2131231059;
        public static int download_confirm_background_portrait = 2131231060;
        public static int gold_master_progress_bg = 2131231064;
        public static int ic_download_confirm_close = 2131231138;
        public static int normal = 2131231609;
        public static int pressed = 2131231733;
        public static int sdk_bg_ad_end_progress = 2131231814;
        public static int sdk_bg_ad_progress = 2131231815;
        public static int sdk_bg_draw_top = 2131231816;
        public static int sdk_bg_popup_ad_progress = 2131231817;
        public static int sdk_bg_read_progress = 2131231818;
        public static int sdk_bg_task_active_progress = 2131231819;
        public static int sdk_bg_task_progress_ct = 2131231820;
        public static int sdk_progress_download = 2131231821;
        public static int selector_btn = 2131231822;
        public static int selector_btn_new = 2131231823;
        public static int selector_read_task_tip = 2131231824;
        public static int toast_bg = 2131231887;
    }
    public static final class id {
        private id() {}
        public static int actionbar = 2131361866;
        public static int actionbar_close = 2131361867;
        public static int actionbar_more = 2131361868;
        public static int actionbar_redbag = 2131361869;
        public static int actionbar_title = 2131361870;
        public static int actionbar_up = 2131361871;
        public static int ad_js_des = 2131361883;
        public static int ad_js_image = 2131361884;
        public static int ad_js_title = 2131361885;
        public static int ad_parent = 2131361886;
        public static int bg_usagestatus = 2131361925;
        public static int browser_js_body = 2131361946;
        public static int browser_js_progress = 2131361947;
        public static int browser_native = 2131361948;
        public static int browser_native_body = 2131361949;
        public static int browser_native_progress = 2131361950;
        public static int browser_native_web = 2131361951;
        public static int browser_txw = 2131361954;
        public static int bt_overlay_dl_task = 2131361956;
        public static int btn_left = 2131361960;
        public static int btn_right = 2131361963;
        public static int close = 2131361999;
        public static int close_card = 2131362000;
        public static int close_click = 2131362001;
        public static int close_end_card = 2131362002;
        public static int container = 2131362022;
        public static int container_dl_task = 2131362023;
        public static int content = 2131362024;
        public static int des = 2131362093;
        public static int desc = 2131362094;
        public static int dont_tip = 2131362121;
        public static int download_confirm_cancel = 2131362122;
        public static int download_confirm_close = 2131362123;
        public static int download_confirm_confirm = 2131362124;
        public static int download_confirm_content = 2131362125;
        public static int download_confirm_holder = 2131362126;
        public static int download_confirm_progress_bar = 2131362127;
        public static int download_confirm_reload_button = 2131362128;
        public static int download_confirm_root = 2131362129;
        public static int filename = 2131362181;
        public static int image = 2131362330;
        public static int image_icon = 2131362332;
        public static int iv_api_video_icon = 2131362365;
        public static int iv_bg_blue = 2131362368;
        public static int iv_bg_blue_bottom = 2131362369;
        public static int iv_bg_blue_top = 2131362370;
        public static int iv_card = 2131362372;
        public static int iv_close_download_task = 2131362374;
        public static int iv_icon_dl_task = 2131362379;
        public static int iv_overlay_dl_task = 2131362384;
        public static int iv_splash = 2131362389;
        public static int iv_task_wall_article_share = 2131362391;
        public static int iv_task_wall_back = 2131362392;
        public static int iv_task_wall_mini_pro = 2131362393;
        public static int iv_task_wall_red_receive_1 = 2131362394;
        public static int iv_task_wall_red_receive_2 = 2131362395;
        public static int iv_task_wall_red_receive_3 = 2131362396;
        public static int li_overlay_task_two_bt = 2131363030;
        public static int ll_ad_info = 2131363049;
        public static int ll_button = 2131363051;
        public static int ll_card = 2131363052;
        public static int ll_info_card = 2131363055;
        public static int pageHelper = 2131363541;
        public static int parent = 2131363543;
        public static int pb_dl_task = 2131363550;
        public static int pb_task_wall = 2131363551;
        public static int progress = 2131363579;
        public static int progress_tip = 2131363584;
        public static int refresh = 2131363751;
        public static int rl_api_video_bottom = 2131363770;
        public static int rl_click = 2131363771;
        public static int rl_download_task = 2131363772;
        public static int rl_parent_dl_task = 2131363774;
        public static int rl_pb_task_wall = 2131363775;
        public static int rl_task_wall_pos_1 = 2131363780;
        public static int root = 2131363781;
        public static int rv_task_detail = 2131363787;
        public static int rv_task_wall = 2131363788;
        public static int rv_task_wall_msg = 2131363789;
        public static int submit = 2131363976;
        public static int time_rl = 2131364026;
        public static int tip = 2131364027;
        public static int title = 2131364029;
        public static int tt_draw_card_iv = 2131364074;
        public static int tt_draw_card_progress = 2131364075;
        public static int tt_draw_card_tv_des = 2131364076;
        public static int tt_draw_card_tv_status = 2131364077;
        public static int tt_draw_card_tv_title = 2131364078;
        public static int tt_draw_end_card_iv = 2131364079;
        public static int tt_draw_end_card_iv_close = 2131364080;
        public static int tt_draw_end_card_tv_des = 2131364081;
        public static int tt_draw_end_card_tv_play = 2131364082;
        public static int tt_draw_end_card_tv_title = 2131364083;
        public static int tt_draw_end_progress = 2131364084;
        public static int tt_draw_popup_iv = 2131364085;
        public static int tt_draw_popup_progress = 2131364086;
        public static int tt_draw_popup_tv_des = 2131364087;
        public static int tt_draw_popup_tv_play = 2131364088;
        public static int tt_draw_popup_tv_quit = 2131364089;
        public static int tt_draw_popup_tv_title = 2131364090;
        public static int tt_draw_rl_card = 2131364091;
        public static int tt_draw_rl_end_card = 2131364092;
        public static int tt_draw_rl_popup = 2131364093;
        public static int tv_api_video_open = 2131364126;
        public static int tv_api_video_title = 2131364127;
        public static int tv_close = 2131364137;
        public static int tv_content_overlay_dl_task = 2131364140;
        public static int tv_des_card = 2131364141;
        public static int tv_enter_card = 2131364145;
        public static int tv_gold_dl_task = 2131364148;
        public static int tv_icon_dl_task = 2131364150;
        public static int tv_item_task_wall_msg = 2131364151;
        public static int tv_jump = 2131364153;
        public static int tv_no_task = 2131364167;
        public static int tv_overlay_task_bt_left = 2131364168;
        public static int tv_overlay_task_bt_one = 2131364169;
        public static int tv_overlay_task_bt_right = 2131364170;
        public static int tv_overlay_task_close = 2131364171;
        public static int tv_overlay_task_des = 2131364172;
        public static int tv_overlay_task_sub_title = 2131364173;
        public static int tv_overlay_task_title = 2131364174;
        public static int tv_parent_overlay_dl_task = 2131364176;
        public static int tv_qy_time = 2131364184;
        public static int tv_states_dl_task = 2131364196;
        public static int tv_subtitle_overlay_dl_task = 2131364199;
        public static int tv_task_explain = 2131364200;
        public static int tv_task_wall_need_num_1 = 2131364201;
        public static int tv_task_wall_need_num_2 = 2131364202;
        public static int tv_task_wall_need_num_3 = 2131364203;
        public static int tv_task_wall_pb_num = 2131364204;
        public static int tv_task_wall_reward_name = 2131364205;
        public static int tv_time_download_task = 2131364207;
        public static int tv_times = 2131364208;
        public static int tv_times_dl_task = 2131364209;
        public static int tv_title_card = 2131364211;
        public static int tv_title_dl_task = 2131364212;
        public static int tv_title_download_task = 2131364213;
        public static int tv_title_overlay_dl_task = 2131364214;
        public static int tv_title_top_des_task = 2131364216;
        public static int tv_title_top_dl_task = 2131364217;
        public static int txt_author = 2131364224;
        public static int txt_name = 2131364225;
        public static int txt_permission = 2131364226;
        public static int txt_privacy = 2131364227;
        public static int txt_version = 2131364228;
        public static int video = 2131364240;
        public static int video_ad_container = 2131364241;
        public static int video_player = 2131364243;
        public static int view_line_top = 2131364251;
        public static int web_view = 2131364266;
        public static int webview = 2131364267;
    }
    public static final class layout {
        private layout() {}
        public static int activity_download_confirm_dialog = 2131558433;
        public static int download_confirm_dialog = 2131558483;
        public static int reward_tip_layout = 2131558877;
        public static int sdk___toast = 2131558879;
        public static int sdk_activity_api_ad = 2131558880;
        public static int sdk_activity_api_reward_video = 2131558881;
        public static int sdk_activity_browser_base = 2131558882;
        public static int sdk_activity_main = 2131558883;
        public static int sdk_activity_read_task = 2131558884;
        public static int sdk_activity_ttdraw_video = 2131558885;
        public static int sdk_download_progress = 2131558886;
        public static int sdk_download_task_detail = 2131558887;
        public static int sdk_fragment_task_wall = 2131558888;
        public static int sdk_item_ad_download_task = 2131558889;
        public static int sdk_item_task_wal_msg = 2131558890;
        public static int sdk_layout_ad_js = 2131558891;
        public static int sdk_layout_ad_js_download = 2131558892;
        public static int sdk_layout_qy_bottom = 2131558893;
        public static int sdk_layout_qy_overlay = 2131558894;
        public static int sdk_layout_tt_jh_parent = 2131558895;
        public static int sdk_overlay__read_task = 2131558896;
        public static int sdk_overlay_download_task = 2131558897;
        public static int sdk_overlay_task_wall = 2131558898;
        public static int sdk_overlay_tip_dl_task = 2131558899;
        public static int sdk_overlay_two_button = 2131558900;
        public static int sdk_overlay_usagestatus = 2131558901;
        public static int sdk_splash_api = 2131558902;
        public static int sdk_view_close_time = 2131558903;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131755011;
        public static int reward_tip = 2131755026;
        public static int sdk_ad_close = 2131755028;
        public static int sdk_arrow_left_color = 2131755029;
        public static int sdk_bg_apk_task_remain = 2131755030;
        public static int sdk_bg_app_no_icon_1 = 2131755031;
        public static int sdk_bg_app_no_icon_2 = 2131755032;
        public static int sdk_bg_app_no_icon_3 = 2131755033;
        public static int sdk_bg_app_no_icon_4 = 2131755034;
        public static int sdk_bg_app_no_icon_5 = 2131755035;
        public static int sdk_bg_download_task_title = 2131755036;
        public static int sdk_bg_download_task_top = 2131755037;
        public static int sdk_bg_task_top = 2131755038;
        public static int sdk_bg_task_wall_bt_bl = 2131755039;
        public static int sdk_bg_task_wall_bt_gray = 2131755040;
        public static int sdk_bg_task_wall_bt_or = 2131755041;
        public static int sdk_bg_task_wall_game_xsg = 2131755042;
        public static int sdk_bg_task_wall_label = 2131755043;
        public static int sdk_bg_task_wall_mini_pro = 2131755044;
        public static int sdk_bg_task_wall_share = 2131755045;
        public static int sdk_bg_usagestatus = 2131755046;
        public static int sdk_bg_usagestatus_klsj = 2131755047;
        public static int sdk_bg_usagestatus_ssp = 2131755048;
        public static int sdk_bg_usagestatus_tjh = 2131755049;
        public static int sdk_box_gold_icon = 2131755050;
        public static int sdk_close = 2131755051;
        public static int sdk_gold_icon_40px = 2131755052;
        public static int sdk_icon_avatar_small = 2131755053;
        public static int sdk_icon_close_red = 2131755054;
        public static int sdk_icon_download_blue = 2131755055;
        public static int sdk_icon_draw_video_close = 2131755056;
        public static int sdk_icon_finish_qq = 2131755057;
        public static int sdk_icon_finish_wx = 2131755058;
        public static int sdk_icon_qq = 2131755059;
        public static int sdk_icon_qq_small = 2131755060;
        public static int sdk_icon_stars = 2131755061;
        public static int sdk_icon_task_wall_back = 2131755062;
        public static int sdk_icon_task_wall_horn = 2131755063;
        public static int sdk_icon_task_wall_pack_gray1 = 2131755064;
        public static int sdk_icon_task_wall_pack_gray2 = 2131755065;
        public static int sdk_icon_task_wall_pack_gray3 = 2131755066;
        public static int sdk_icon_task_wall_pack_red1 = 2131755067;
        public static int sdk_icon_task_wall_pack_red2 = 2131755068;
        public static int sdk_icon_task_wall_pack_red3 = 2131755069;
        public static int sdk_icon_usagestatus_close = 2131755070;
        public static int sdk_icon_wechat_small = 2131755071;
        public static int sdk_icon_wx = 2131755072;
        public static int sdk_read_task_tip_no = 2131755073;
        public static int sdk_read_task_tip_yes = 2131755074;
        public static int sdk_reward_bg = 2131755075;
        public static int sdk_reward_coin = 2131755076;
        public static int sdk_reward_coin_no_text = 2131755077;
        public static int sdk_share_icon = 2131755078;
    }
    public static final class raw {
        private raw() {}
        public static int zk_msg = 2131886083;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131951670;
    }
    public static final class style {
        private style() {}
        public static int DownloadConfirmDialog = 2132017462;
        public static int DownloadConfirmDialogAnimationRight = 2132017463;
        public static int DownloadConfirmDialogAnimationUp = 2132017464;
        public static int DownloadConfirmDialogFullScreen = 2132017465;
        public static int dialog = 2132018349;
        public static int dialog_transparent = 2132018350;
        public static int match = 2132018358;
        public static int match_wrap = 2132018359;
        public static int sdk_actionbar_action = 2132018366;
        public static int sdk_actionbar_title = 2132018367;
        public static int wrap = 2132018381;
        public static int wrap_match = 2132018382;
        public static int wrap_vertical = 2132018383;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] RadiusCheckBox = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969734,
                2130969735,
                2130969736,
                2130969737,
                2130969738,
                2130969739,
                2130969740,
                2130969741,
                2130969742,
                2130969743,
                2130969744,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969751,
                2130969752,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969763,
                2130969764,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969777,
                2130969778,
                2130969779,
                2130969780,
                2130969781,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969821
        };
        public static int RadiusCheckBox_rv_backgroundCheckedColor = 0;
        public static int RadiusCheckBox_rv_backgroundColor = 1;
        public static int RadiusCheckBox_rv_backgroundDisabledColor = 2;
        public static int RadiusCheckBox_rv_backgroundPressedColor = 3;
        public static int RadiusCheckBox_rv_backgroundSelectedColor = 4;
        public static int RadiusCheckBox_rv_bottomCheckedDrawable = 5;
        public static int RadiusCheckBox_rv_bottomDisabledDrawable = 6;
        public static int RadiusCheckBox_rv_bottomDrawable = 7;
        public static int RadiusCheckBox_rv_bottomDrawableColorCircleEnable = 8;
        public static int RadiusCheckBox_rv_bottomDrawableColorRadius = 9;
        public static int RadiusCheckBox_rv_bottomDrawableHeight = 10;
        public static int RadiusCheckBox_rv_bottomDrawableWidth = 11;
        public static int RadiusCheckBox_rv_bottomLeftRadius = 12;
        public static int RadiusCheckBox_rv_bottomPressedDrawable = 13;
        public static int RadiusCheckBox_rv_bottomRightRadius = 14;
        public static int RadiusCheckBox_rv_bottomSelectedDrawable = 15;
        public static int RadiusCheckBox_rv_buttonCheckedDrawable = 16;
        public static int RadiusCheckBox_rv_buttonDisabledDrawable = 17;
        public static int RadiusCheckBox_rv_buttonDrawable = 18;
        public static int RadiusCheckBox_rv_buttonDrawableColorCircleEnable = 19;
        public static int RadiusCheckBox_rv_buttonDrawableColorRadius = 20;
        public static int RadiusCheckBox_rv_buttonDrawableHeight = 21;
        public static int RadiusCheckBox_rv_buttonDrawableWidth = 22;
        public static int RadiusCheckBox_rv_buttonPressedDrawable = 23;
        public static int RadiusCheckBox_rv_buttonSelectedDrawable = 24;
        public static int RadiusCheckBox_rv_enterFadeDuration = 25;
        public static int RadiusCheckBox_rv_exitFadeDuration = 26;
        public static int RadiusCheckBox_rv_leftCheckedDrawable = 27;
        public static int RadiusCheckBox_rv_leftDisabledDrawable = 28;
        public static int RadiusCheckBox_rv_leftDrawable = 29;
        public static int RadiusCheckBox_rv_leftDrawableColorCircleEnable = 30;
        public static int RadiusCheckBox_rv_leftDrawableColorRadius = 31;
        public static int RadiusCheckBox_rv_leftDrawableHeight = 32;
        public static int RadiusCheckBox_rv_leftDrawableWidth = 33;
        public static int RadiusCheckBox_rv_leftPressedDrawable = 34;
        public static int RadiusCheckBox_rv_leftSelectedDrawable = 35;
        public static int RadiusCheckBox_rv_radius = 36;
        public static int RadiusCheckBox_rv_radiusHalfHeightEnable = 37;
        public static int RadiusCheckBox_rv_rightCheckedDrawable = 38;
        public static int RadiusCheckBox_rv_rightDisabledDrawable = 39;
        public static int RadiusCheckBox_rv_rightDrawable = 40;
        public static int RadiusCheckBox_rv_rightDrawableColorCircleEnable = 41;
        public static int RadiusCheckBox_rv_rightDrawableColorRadius = 42;
        public static int RadiusCheckBox_rv_rightDrawableHeight = 43;
        public static int RadiusCheckBox_rv_rightDrawableWidth = 44;
        public static int RadiusCheckBox_rv_rightPressedDrawable = 45;
        public static int RadiusCheckBox_rv_rightSelectedDrawable = 46;
        public static int RadiusCheckBox_rv_rippleColor = 47;
        public static int RadiusCheckBox_rv_rippleEnable = 48;
        public static int RadiusCheckBox_rv_selected = 49;
        public static int RadiusCheckBox_rv_strokeCheckedColor = 50;
        public static int RadiusCheckBox_rv_strokeColor = 51;
        public static int RadiusCheckBox_rv_strokeDashGap = 52;
        public static int RadiusCheckBox_rv_strokeDashWidth = 53;
        public static int RadiusCheckBox_rv_strokeDisabledColor = 54;
        public static int RadiusCheckBox_rv_strokePressedColor = 55;
        public static int RadiusCheckBox_rv_strokeSelectedColor = 56;
        public static int RadiusCheckBox_rv_strokeWidth = 57;
        public static int RadiusCheckBox_rv_textCheckedColor = 58;
        public static int RadiusCheckBox_rv_textColor = 59;
        public static int RadiusCheckBox_rv_textDisabledColor = 60;
        public static int RadiusCheckBox_rv_textPressedColor = 61;
        public static int RadiusCheckBox_rv_textSelectedColor = 62;
        public static int RadiusCheckBox_rv_topCheckedDrawable = 63;
        public static int RadiusCheckBox_rv_topDisabledDrawable = 64;
        public static int RadiusCheckBox_rv_topDrawable = 65;
        public static int RadiusCheckBox_rv_topDrawableColorCircleEnable = 66;
        public static int RadiusCheckBox_rv_topDrawableColorRadius = 67;
        public static int RadiusCheckBox_rv_topDrawableHeight = 68;
        public static int RadiusCheckBox_rv_topDrawableWidth = 69;
        public static int RadiusCheckBox_rv_topLeftRadius = 70;
        public static int RadiusCheckBox_rv_topPressedDrawable = 71;
        public static int RadiusCheckBox_rv_topRightRadius = 72;
        public static int RadiusCheckBox_rv_topSelectedDrawable = 73;
        public static int RadiusCheckBox_rv_widthHeightEqualEnable = 74;
        public static int[] RadiusEditText = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969743,
                2130969744,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969751,
                2130969752,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969763,
                2130969764,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969777,
                2130969778,
                2130969779,
                2130969780,
                2130969781,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969821
        };
        public static int RadiusEditText_rv_backgroundCheckedColor = 0;
        public static int RadiusEditText_rv_backgroundColor = 1;
        public static int RadiusEditText_rv_backgroundDisabledColor = 2;
        public static int RadiusEditText_rv_backgroundPressedColor = 3;
        public static int RadiusEditText_rv_backgroundSelectedColor = 4;
        public static int RadiusEditText_rv_bottomCheckedDrawable = 5;
        public static int RadiusEditText_rv_bottomDisabledDrawable = 6;
        public static int RadiusEditText_rv_bottomDrawable = 7;
        public static int RadiusEditText_rv_bottomDrawableColorCircleEnable = 8;
        public static int RadiusEditText_rv_bottomDrawableColorRadius = 9;
        public static int RadiusEditText_rv_bottomDrawableHeight = 10;
        public static int RadiusEditText_rv_bottomDrawableWidth = 11;
        public static int RadiusEditText_rv_bottomLeftRadius = 12;
        public static int RadiusEditText_rv_bottomPressedDrawable = 13;
        public static int RadiusEditText_rv_bottomRightRadius = 14;
        public static int RadiusEditText_rv_bottomSelectedDrawable = 15;
        public static int RadiusEditText_rv_enterFadeDuration = 16;
        public static int RadiusEditText_rv_exitFadeDuration = 17;
        public static int RadiusEditText_rv_leftCheckedDrawable = 18;
        public static int RadiusEditText_rv_leftDisabledDrawable = 19;
        public static int RadiusEditText_rv_leftDrawable = 20;
        public static int RadiusEditText_rv_leftDrawableColorCircleEnable = 21;
        public static int RadiusEditText_rv_leftDrawableColorRadius = 22;
        public static int RadiusEditText_rv_leftDrawableHeight = 23;
        public static int RadiusEditText_rv_leftDrawableWidth = 24;
        public static int RadiusEditText_rv_leftPressedDrawable = 25;
        public static int RadiusEditText_rv_leftSelectedDrawable = 26;
        public static int RadiusEditText_rv_radius = 27;
        public static int RadiusEditText_rv_radiusHalfHeightEnable = 28;
        public static int RadiusEditText_rv_rightCheckedDrawable = 29;
        public static int RadiusEditText_rv_rightDisabledDrawable = 30;
        public static int RadiusEditText_rv_rightDrawable = 31;
        public static int RadiusEditText_rv_rightDrawableColorCircleEnable = 32;
        public static int RadiusEditText_rv_rightDrawableColorRadius = 33;
        public static int RadiusEditText_rv_rightDrawableHeight = 34;
        public static int RadiusEditText_rv_rightDrawableWidth = 35;
        public static int RadiusEditText_rv_rightPressedDrawable = 36;
        public static int RadiusEditText_rv_rightSelectedDrawable = 37;
        public static int RadiusEditText_rv_rippleColor = 38;
        public static int RadiusEditText_rv_rippleEnable = 39;
        public static int RadiusEditText_rv_selected = 40;
        public static int RadiusEditText_rv_strokeCheckedColor = 41;
        public static int RadiusEditText_rv_strokeColor = 42;
        public static int RadiusEditText_rv_strokeDashGap = 43;
        public static int RadiusEditText_rv_strokeDashWidth = 44;
        public static int RadiusEditText_rv_strokeDisabledColor = 45;
        public static int RadiusEditText_rv_strokePressedColor = 46;
        public static int RadiusEditText_rv_strokeSelectedColor = 47;
        public static int RadiusEditText_rv_strokeWidth = 48;
        public static int RadiusEditText_rv_textCheckedColor = 49;
        public static int RadiusEditText_rv_textColor = 50;
        public static int RadiusEditText_rv_textDisabledColor = 51;
        public static int RadiusEditText_rv_textPressedColor = 52;
        public static int RadiusEditText_rv_textSelectedColor = 53;
        public static int RadiusEditText_rv_topCheckedDrawable = 54;
        public static int RadiusEditText_rv_topDisabledDrawable = 55;
        public static int RadiusEditText_rv_topDrawable = 56;
        public static int RadiusEditText_rv_topDrawableColorCircleEnable = 57;
        public static int RadiusEditText_rv_topDrawableColorRadius = 58;
        public static int RadiusEditText_rv_topDrawableHeight = 59;
        public static int RadiusEditText_rv_topDrawableWidth = 60;
        public static int RadiusEditText_rv_topLeftRadius = 61;
        public static int RadiusEditText_rv_topPressedDrawable = 62;
        public static int RadiusEditText_rv_topRightRadius = 63;
        public static int RadiusEditText_rv_topSelectedDrawable = 64;
        public static int RadiusEditText_rv_widthHeightEqualEnable = 65;
        public static int[] RadiusFrameLayout = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969730,
                2130969732,
                2130969743,
                2130969744,
                2130969754,
                2130969755,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969776,
                2130969803,
                2130969805,
                2130969821
        };
        public static int RadiusFrameLayout_rv_backgroundCheckedColor = 0;
        public static int RadiusFrameLayout_rv_backgroundColor = 1;
        public static int RadiusFrameLayout_rv_backgroundDisabledColor = 2;
        public static int RadiusFrameLayout_rv_backgroundPressedColor = 3;
        public static int RadiusFrameLayout_rv_backgroundSelectedColor = 4;
        public static int RadiusFrameLayout_rv_bottomLeftRadius = 5;
        public static int RadiusFrameLayout_rv_bottomRightRadius = 6;
        public static int RadiusFrameLayout_rv_enterFadeDuration = 7;
        public static int RadiusFrameLayout_rv_exitFadeDuration = 8;
        public static int RadiusFrameLayout_rv_radius = 9;
        public static int RadiusFrameLayout_rv_radiusHalfHeightEnable = 10;
        public static int RadiusFrameLayout_rv_rippleColor = 11;
        public static int RadiusFrameLayout_rv_rippleEnable = 12;
        public static int RadiusFrameLayout_rv_selected = 13;
        public static int RadiusFrameLayout_rv_strokeCheckedColor = 14;
        public static int RadiusFrameLayout_rv_strokeColor = 15;
        public static int RadiusFrameLayout_rv_strokeDashGap = 16;
        public static int RadiusFrameLayout_rv_strokeDashWidth = 17;
        public static int RadiusFrameLayout_rv_strokeDisabledColor = 18;
        public static int RadiusFrameLayout_rv_strokePressedColor = 19;
        public static int RadiusFrameLayout_rv_strokeSelectedColor = 20;
        public static int RadiusFrameLayout_rv_strokeWidth = 21;
        public static int RadiusFrameLayout_rv_stroke_clip = 22;
        public static int RadiusFrameLayout_rv_topLeftRadius = 23;
        public static int RadiusFrameLayout_rv_topRightRadius = 24;
        public static int RadiusFrameLayout_rv_widthHeightEqualEnable = 25;
        public static int[] RadiusImageView = new int[]{
                2130968576,
                2130968577,
                2130968578,
                2130968579,
                2130968580
        };
        public static int RadiusImageView_LeftBottomRound = 0;
        public static int RadiusImageView_LeftTopRound = 1;
        public static int RadiusImageView_RightBottomRound = 2;
        public static int RadiusImageView_RightTopRound = 3;
        public static int RadiusImageView_RoundRectRadius = 4;
        public static int[] RadiusLinearLayout = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969730,
                2130969732,
                2130969743,
                2130969744,
                2130969754,
                2130969755,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969776,
                2130969803,
                2130969805,
                2130969821
        };
        public static int RadiusLinearLayout_rv_backgroundCheckedColor = 0;
        public static int RadiusLinearLayout_rv_backgroundColor = 1;
        public static int RadiusLinearLayout_rv_backgroundDisabledColor = 2;
        public static int RadiusLinearLayout_rv_backgroundPressedColor = 3;
        public static int RadiusLinearLayout_rv_backgroundSelectedColor = 4;
        public static int RadiusLinearLayout_rv_bottomLeftRadius = 5;
        public static int RadiusLinearLayout_rv_bottomRightRadius = 6;
        public static int RadiusLinearLayout_rv_enterFadeDuration = 7;
        public static int RadiusLinearLayout_rv_exitFadeDuration = 8;
        public static int RadiusLinearLayout_rv_radius = 9;
        public static int RadiusLinearLayout_rv_radiusHalfHeightEnable = 10;
        public static int RadiusLinearLayout_rv_rippleColor = 11;
        public static int RadiusLinearLayout_rv_rippleEnable = 12;
        public static int RadiusLinearLayout_rv_selected = 13;
        public static int RadiusLinearLayout_rv_strokeCheckedColor = 14;
        public static int RadiusLinearLayout_rv_strokeColor = 15;
        public static int RadiusLinearLayout_rv_strokeDashGap = 16;
        public static int RadiusLinearLayout_rv_strokeDashWidth = 17;
        public static int RadiusLinearLayout_rv_strokeDisabledColor = 18;
        public static int RadiusLinearLayout_rv_strokePressedColor = 19;
        public static int RadiusLinearLayout_rv_strokeSelectedColor = 20;
        public static int RadiusLinearLayout_rv_strokeWidth = 21;
        public static int RadiusLinearLayout_rv_stroke_clip = 22;
        public static int RadiusLinearLayout_rv_topLeftRadius = 23;
        public static int RadiusLinearLayout_rv_topRightRadius = 24;
        public static int RadiusLinearLayout_rv_widthHeightEqualEnable = 25;
        public static int[] RadiusRadioButton = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969734,
                2130969735,
                2130969736,
                2130969737,
                2130969738,
                2130969739,
                2130969740,
                2130969741,
                2130969742,
                2130969743,
                2130969744,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969751,
                2130969752,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969763,
                2130969764,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969777,
                2130969778,
                2130969779,
                2130969780,
                2130969781,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969821
        };
        public static int RadiusRadioButton_rv_backgroundCheckedColor = 0;
        public static int RadiusRadioButton_rv_backgroundColor = 1;
        public static int RadiusRadioButton_rv_backgroundDisabledColor = 2;
        public static int RadiusRadioButton_rv_backgroundPressedColor = 3;
        public static int RadiusRadioButton_rv_backgroundSelectedColor = 4;
        public static int RadiusRadioButton_rv_bottomCheckedDrawable = 5;
        public static int RadiusRadioButton_rv_bottomDisabledDrawable = 6;
        public static int RadiusRadioButton_rv_bottomDrawable = 7;
        public static int RadiusRadioButton_rv_bottomDrawableColorCircleEnable = 8;
        public static int RadiusRadioButton_rv_bottomDrawableColorRadius = 9;
        public static int RadiusRadioButton_rv_bottomDrawableHeight = 10;
        public static int RadiusRadioButton_rv_bottomDrawableWidth = 11;
        public static int RadiusRadioButton_rv_bottomLeftRadius = 12;
        public static int RadiusRadioButton_rv_bottomPressedDrawable = 13;
        public static int RadiusRadioButton_rv_bottomRightRadius = 14;
        public static int RadiusRadioButton_rv_bottomSelectedDrawable = 15;
        public static int RadiusRadioButton_rv_buttonCheckedDrawable = 16;
        public static int RadiusRadioButton_rv_buttonDisabledDrawable = 17;
        public static int RadiusRadioButton_rv_buttonDrawable = 18;
        public static int RadiusRadioButton_rv_buttonDrawableColorCircleEnable = 19;
        public static int RadiusRadioButton_rv_buttonDrawableColorRadius = 20;
        public static int RadiusRadioButton_rv_buttonDrawableHeight = 21;
        public static int RadiusRadioButton_rv_buttonDrawableWidth = 22;
        public static int RadiusRadioButton_rv_buttonPressedDrawable = 23;
        public static int RadiusRadioButton_rv_buttonSelectedDrawable = 24;
        public static int RadiusRadioButton_rv_enterFadeDuration = 25;
        public static int RadiusRadioButton_rv_exitFadeDuration = 26;
        public static int RadiusRadioButton_rv_leftCheckedDrawable = 27;
        public static int RadiusRadioButton_rv_leftDisabledDrawable = 28;
        public static int RadiusRadioButton_rv_leftDrawable = 29;
        public static int RadiusRadioButton_rv_leftDrawableColorCircleEnable = 30;
        public static int RadiusRadioButton_rv_leftDrawableColorRadius = 31;
        public static int RadiusRadioButton_rv_leftDrawableHeight = 32;
        public static int RadiusRadioButton_rv_leftDrawableWidth = 33;
        public static int RadiusRadioButton_rv_leftPressedDrawable = 34;
        public static int RadiusRadioButton_rv_leftSelectedDrawable = 35;
        public static int RadiusRadioButton_rv_radius = 36;
        public static int RadiusRadioButton_rv_radiusHalfHeightEnable = 37;
        public static int RadiusRadioButton_rv_rightCheckedDrawable = 38;
        public static int RadiusRadioButton_rv_rightDisabledDrawable = 39;
        public static int RadiusRadioButton_rv_rightDrawable = 40;
        public static int RadiusRadioButton_rv_rightDrawableColorCircleEnable = 41;
        public static int RadiusRadioButton_rv_rightDrawableColorRadius = 42;
        public static int RadiusRadioButton_rv_rightDrawableHeight = 43;
        public static int RadiusRadioButton_rv_rightDrawableWidth = 44;
        public static int RadiusRadioButton_rv_rightPressedDrawable = 45;
        public static int RadiusRadioButton_rv_rightSelectedDrawable = 46;
        public static int RadiusRadioButton_rv_rippleColor = 47;
        public static int RadiusRadioButton_rv_rippleEnable = 48;
        public static int RadiusRadioButton_rv_selected = 49;
        public static int RadiusRadioButton_rv_strokeCheckedColor = 50;
        public static int RadiusRadioButton_rv_strokeColor = 51;
        public static int RadiusRadioButton_rv_strokeDashGap = 52;
        public static int RadiusRadioButton_rv_strokeDashWidth = 53;
        public static int RadiusRadioButton_rv_strokeDisabledColor = 54;
        public static int RadiusRadioButton_rv_strokePressedColor = 55;
        public static int RadiusRadioButton_rv_strokeSelectedColor = 56;
        public static int RadiusRadioButton_rv_strokeWidth = 57;
        public static int RadiusRadioButton_rv_textCheckedColor = 58;
        public static int RadiusRadioButton_rv_textColor = 59;
        public static int RadiusRadioButton_rv_textDisabledColor = 60;
        public static int RadiusRadioButton_rv_textPressedColor = 61;
        public static int RadiusRadioButton_rv_textSelectedColor = 62;
        public static int RadiusRadioButton_rv_topCheckedDrawable = 63;
        public static int RadiusRadioButton_rv_topDisabledDrawable = 64;
        public static int RadiusRadioButton_rv_topDrawable = 65;
        public static int RadiusRadioButton_rv_topDrawableColorCircleEnable = 66;
        public static int RadiusRadioButton_rv_topDrawableColorRadius = 67;
        public static int RadiusRadioButton_rv_topDrawableHeight = 68;
        public static int RadiusRadioButton_rv_topDrawableWidth = 69;
        public static int RadiusRadioButton_rv_topLeftRadius = 70;
        public static int RadiusRadioButton_rv_topPressedDrawable = 71;
        public static int RadiusRadioButton_rv_topRightRadius = 72;
        public static int RadiusRadioButton_rv_topSelectedDrawable = 73;
        public static int RadiusRadioButton_rv_widthHeightEqualEnable = 74;
        public static int[] RadiusRelativeLayout = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969730,
                2130969732,
                2130969743,
                2130969744,
                2130969754,
                2130969755,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969776,
                2130969803,
                2130969805,
                2130969821
        };
        public static int RadiusRelativeLayout_rv_backgroundCheckedColor = 0;
        public static int RadiusRelativeLayout_rv_backgroundColor = 1;
        public static int RadiusRelativeLayout_rv_backgroundDisabledColor = 2;
        public static int RadiusRelativeLayout_rv_backgroundPressedColor = 3;
        public static int RadiusRelativeLayout_rv_backgroundSelectedColor = 4;
        public static int RadiusRelativeLayout_rv_bottomLeftRadius = 5;
        public static int RadiusRelativeLayout_rv_bottomRightRadius = 6;
        public static int RadiusRelativeLayout_rv_enterFadeDuration = 7;
        public static int RadiusRelativeLayout_rv_exitFadeDuration = 8;
        public static int RadiusRelativeLayout_rv_radius = 9;
        public static int RadiusRelativeLayout_rv_radiusHalfHeightEnable = 10;
        public static int RadiusRelativeLayout_rv_rippleColor = 11;
        public static int RadiusRelativeLayout_rv_rippleEnable = 12;
        public static int RadiusRelativeLayout_rv_selected = 13;
        public static int RadiusRelativeLayout_rv_strokeCheckedColor = 14;
        public static int RadiusRelativeLayout_rv_strokeColor = 15;
        public static int RadiusRelativeLayout_rv_strokeDashGap = 16;
        public static int RadiusRelativeLayout_rv_strokeDashWidth = 17;
        public static int RadiusRelativeLayout_rv_strokeDisabledColor = 18;
        public static int RadiusRelativeLayout_rv_strokePressedColor = 19;
        public static int RadiusRelativeLayout_rv_strokeSelectedColor = 20;
        public static int RadiusRelativeLayout_rv_strokeWidth = 21;
        public static int RadiusRelativeLayout_rv_stroke_clip = 22;
        public static int RadiusRelativeLayout_rv_topLeftRadius = 23;
        public static int RadiusRelativeLayout_rv_topRightRadius = 24;
        public static int RadiusRelativeLayout_rv_widthHeightEqualEnable = 25;
        public static int[] RadiusSwitch = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969734,
                2130969735,
                2130969736,
                2130969737,
                2130969738,
                2130969739,
                2130969740,
                2130969741,
                2130969742,
                2130969743,
                2130969744,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969751,
                2130969752,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969763,
                2130969764,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969776,
                2130969777,
                2130969778,
                2130969779,
                2130969780,
                2130969781,
                2130969782,
                2130969783,
                2130969784,
                2130969785,
                2130969786,
                2130969787,
                2130969788,
                2130969789,
                2130969790,
                2130969791,
                2130969792,
                2130969793,
                2130969794,
                2130969795,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969807,
                2130969808,
                2130969809,
                2130969810,
                2130969811,
                2130969812,
                2130969813,
                2130969814,
                2130969815,
                2130969816,
                2130969817,
                2130969818,
                2130969819,
                2130969820,
                2130969821
        };
        public static int RadiusSwitch_rv_backgroundCheckedColor = 0;
        public static int RadiusSwitch_rv_backgroundColor = 1;
        public static int RadiusSwitch_rv_backgroundDisabledColor = 2;
        public static int RadiusSwitch_rv_backgroundPressedColor = 3;
        public static int RadiusSwitch_rv_backgroundSelectedColor = 4;
        public static int RadiusSwitch_rv_bottomCheckedDrawable = 5;
        public static int RadiusSwitch_rv_bottomDisabledDrawable = 6;
        public static int RadiusSwitch_rv_bottomDrawable = 7;
        public static int RadiusSwitch_rv_bottomDrawableColorCircleEnable = 8;
        public static int RadiusSwitch_rv_bottomDrawableColorRadius = 9;
        public static int RadiusSwitch_rv_bottomDrawableHeight = 10;
        public static int RadiusSwitch_rv_bottomDrawableWidth = 11;
        public static int RadiusSwitch_rv_bottomLeftRadius = 12;
        public static int RadiusSwitch_rv_bottomPressedDrawable = 13;
        public static int RadiusSwitch_rv_bottomRightRadius = 14;
        public static int RadiusSwitch_rv_bottomSelectedDrawable = 15;
        public static int RadiusSwitch_rv_buttonCheckedDrawable = 16;
        public static int RadiusSwitch_rv_buttonDisabledDrawable = 17;
        public static int RadiusSwitch_rv_buttonDrawable = 18;
        public static int RadiusSwitch_rv_buttonDrawableColorCircleEnable = 19;
        public static int RadiusSwitch_rv_buttonDrawableColorRadius = 20;
        public static int RadiusSwitch_rv_buttonDrawableHeight = 21;
        public static int RadiusSwitch_rv_buttonDrawableWidth = 22;
        public static int RadiusSwitch_rv_buttonPressedDrawable = 23;
        public static int RadiusSwitch_rv_buttonSelectedDrawable = 24;
        public static int RadiusSwitch_rv_enterFadeDuration = 25;
        public static int RadiusSwitch_rv_exitFadeDuration = 26;
        public static int RadiusSwitch_rv_leftCheckedDrawable = 27;
        public static int RadiusSwitch_rv_leftDisabledDrawable = 28;
        public static int RadiusSwitch_rv_leftDrawable = 29;
        public static int RadiusSwitch_rv_leftDrawableColorCircleEnable = 30;
        public static int RadiusSwitch_rv_leftDrawableColorRadius = 31;
        public static int RadiusSwitch_rv_leftDrawableHeight = 32;
        public static int RadiusSwitch_rv_leftDrawableWidth = 33;
        public static int RadiusSwitch_rv_leftPressedDrawable = 34;
        public static int RadiusSwitch_rv_leftSelectedDrawable = 35;
        public static int RadiusSwitch_rv_radius = 36;
        public static int RadiusSwitch_rv_radiusHalfHeightEnable = 37;
        public static int RadiusSwitch_rv_rightCheckedDrawable = 38;
        public static int RadiusSwitch_rv_rightDisabledDrawable = 39;
        public static int RadiusSwitch_rv_rightDrawable = 40;
        public static int RadiusSwitch_rv_rightDrawableColorCircleEnable = 41;
        public static int RadiusSwitch_rv_rightDrawableColorRadius = 42;
        public static int RadiusSwitch_rv_rightDrawableHeight = 43;
        public static int RadiusSwitch_rv_rightDrawableWidth = 44;
        public static int RadiusSwitch_rv_rightPressedDrawable = 45;
        public static int RadiusSwitch_rv_rightSelectedDrawable = 46;
        public static int RadiusSwitch_rv_rippleColor = 47;
        public static int RadiusSwitch_rv_rippleEnable = 48;
        public static int RadiusSwitch_rv_selected = 49;
        public static int RadiusSwitch_rv_strokeCheckedColor = 50;
        public static int RadiusSwitch_rv_strokeColor = 51;
        public static int RadiusSwitch_rv_strokeDashGap = 52;
        public static int RadiusSwitch_rv_strokeDashWidth = 53;
        public static int RadiusSwitch_rv_strokeDisabledColor = 54;
        public static int RadiusSwitch_rv_strokePressedColor = 55;
        public static int RadiusSwitch_rv_strokeSelectedColor = 56;
        public static int RadiusSwitch_rv_strokeWidth = 57;
        public static int RadiusSwitch_rv_stroke_clip = 58;
        public static int RadiusSwitch_rv_textCheckedColor = 59;
        public static int RadiusSwitch_rv_textColor = 60;
        public static int RadiusSwitch_rv_textDisabledColor = 61;
        public static int RadiusSwitch_rv_textPressedColor = 62;
        public static int RadiusSwitch_rv_textSelectedColor = 63;
        public static int RadiusSwitch_rv_thumbCheckedDrawable = 64;
        public static int RadiusSwitch_rv_thumbDisabledDrawable = 65;
        public static int RadiusSwitch_rv_thumbDrawable = 66;
        public static int RadiusSwitch_rv_thumbDrawableHeight = 67;
        public static int RadiusSwitch_rv_thumbDrawableWidth = 68;
        public static int RadiusSwitch_rv_thumbPressedDrawable = 69;
        public static int RadiusSwitch_rv_thumbRadius = 70;
        public static int RadiusSwitch_rv_thumbSelectedDrawable = 71;
        public static int RadiusSwitch_rv_thumbStrokeCheckedColor = 72;
        public static int RadiusSwitch_rv_thumbStrokeColor = 73;
        public static int RadiusSwitch_rv_thumbStrokeDisabledColor = 74;
        public static int RadiusSwitch_rv_thumbStrokePressedColor = 75;
        public static int RadiusSwitch_rv_thumbStrokeSelectedColor = 76;
        public static int RadiusSwitch_rv_thumbStrokeWidth = 77;
        public static int RadiusSwitch_rv_topCheckedDrawable = 78;
        public static int RadiusSwitch_rv_topDisabledDrawable = 79;
        public static int RadiusSwitch_rv_topDrawable = 80;
        public static int RadiusSwitch_rv_topDrawableColorCircleEnable = 81;
        public static int RadiusSwitch_rv_topDrawableColorRadius = 82;
        public static int RadiusSwitch_rv_topDrawableHeight = 83;
        public static int RadiusSwitch_rv_topDrawableWidth = 84;
        public static int RadiusSwitch_rv_topLeftRadius = 85;
        public static int RadiusSwitch_rv_topPressedDrawable = 86;
        public static int RadiusSwitch_rv_topRightRadius = 87;
        public static int RadiusSwitch_rv_topSelectedDrawable = 88;
        public static int RadiusSwitch_rv_trackCheckedDrawable = 89;
        public static int RadiusSwitch_rv_trackDisabledDrawable = 90;
        public static int RadiusSwitch_rv_trackDrawable = 91;
        public static int RadiusSwitch_rv_trackDrawableHeight = 92;
        public static int RadiusSwitch_rv_trackDrawableWidth = 93;
        public static int RadiusSwitch_rv_trackPressedDrawable = 94;
        public static int RadiusSwitch_rv_trackRadius = 95;
        public static int RadiusSwitch_rv_trackSelectedDrawable = 96;
        public static int RadiusSwitch_rv_trackStrokeCheckedColor = 97;
        public static int RadiusSwitch_rv_trackStrokeColor = 98;
        public static int RadiusSwitch_rv_trackStrokeDisabledColor = 99;
        public static int RadiusSwitch_rv_trackStrokePressedColor = 100;
        public static int RadiusSwitch_rv_trackStrokeSelectedColor = 101;
        public static int RadiusSwitch_rv_trackStrokeWidth = 102;
        public static int RadiusSwitch_rv_widthHeightEqualEnable = 103;
        public static int[] RadiusTextView = new int[]{
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969722,
                2130969723,
                2130969724,
                2130969725,
                2130969726,
                2130969727,
                2130969728,
                2130969729,
                2130969730,
                2130969731,
                2130969732,
                2130969733,
                2130969743,
                2130969744,
                2130969745,
                2130969746,
                2130969747,
                2130969748,
                2130969749,
                2130969750,
                2130969751,
                2130969752,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759,
                2130969760,
                2130969761,
                2130969762,
                2130969763,
                2130969764,
                2130969765,
                2130969766,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
                2130969771,
                2130969772,
                2130969773,
                2130969774,
                2130969775,
                2130969777,
                2130969778,
                2130969779,
                2130969780,
                2130969781,
                2130969796,
                2130969797,
                2130969798,
                2130969799,
                2130969800,
                2130969801,
                2130969802,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969821
        };
        public static int RadiusTextView_rv_backgroundCheckedColor = 0;
        public static int RadiusTextView_rv_backgroundColor = 1;
        public static int RadiusTextView_rv_backgroundDisabledColor = 2;
        public static int RadiusTextView_rv_backgroundPressedColor = 3;
        public static int RadiusTextView_rv_backgroundSelectedColor = 4;
        public static int RadiusTextView_rv_bottomCheckedDrawable = 5;
        public static int RadiusTextView_rv_bottomDisabledDrawable = 6;
        public static int RadiusTextView_rv_bottomDrawable = 7;
        public static int RadiusTextView_rv_bottomDrawableColorCircleEnable = 8;
        public static int RadiusTextView_rv_bottomDrawableColorRadius = 9;
        public static int RadiusTextView_rv_bottomDrawableHeight = 10;
        public static int RadiusTextView_rv_bottomDrawableWidth = 11;
        public static int RadiusTextView_rv_bottomLeftRadius = 12;
        public static int RadiusTextView_rv_bottomPressedDrawable = 13;
        public static int RadiusTextView_rv_bottomRightRadius = 14;
        public static int RadiusTextView_rv_bottomSelectedDrawable = 15;
        public static int RadiusTextView_rv_enterFadeDuration = 16;
        public static int RadiusTextView_rv_exitFadeDuration = 17;
        public static int RadiusTextView_rv_leftCheckedDrawable = 18;
        public static int RadiusTextView_rv_leftDisabledDrawable = 19;
        public static int RadiusTextView_rv_leftDrawable = 20;
        public static int RadiusTextView_rv_leftDrawableColorCircleEnable = 21;
        public static int RadiusTextView_rv_leftDrawableColorRadius = 22;
        public static int RadiusTextView_rv_leftDrawableHeight = 23;
        public static int RadiusTextView_rv_leftDrawableWidth = 24;
        public static int RadiusTextView_rv_leftPressedDrawable = 25;
        public static int RadiusTextView_rv_leftSelectedDrawable = 26;
        public static int RadiusTextView_rv_radius = 27;
        public static int RadiusTextView_rv_radiusHalfHeightEnable = 28;
        public static int RadiusTextView_rv_rightCheckedDrawable = 29;
        public static int RadiusTextView_rv_rightDisabledDrawable = 30;
        public static int RadiusTextView_rv_rightDrawable = 31;
        public static int RadiusTextView_rv_rightDrawableColorCircleEnable = 32;
        public static int RadiusTextView_rv_rightDrawableColorRadius = 33;
        public static int RadiusTextView_rv_rightDrawableHeight = 34;
        public static int RadiusTextView_rv_rightDrawableWidth = 35;
        public static int RadiusTextView_rv_rightPressedDrawable = 36;
        public static int RadiusTextView_rv_rightSelectedDrawable = 37;
        public static int RadiusTextView_rv_rippleColor = 38;
        public static int RadiusTextView_rv_rippleEnable = 39;
        public static int RadiusTextView_rv_selected = 40;
        public static int RadiusTextView_rv_strokeCheckedColor = 41;
        public static int RadiusTextView_rv_strokeColor = 42;
        public static int RadiusTextView_rv_strokeDashGap = 43;
        public static int RadiusTextView_rv_strokeDashWidth = 44;
        public static int RadiusTextView_rv_strokeDisabledColor = 45;
        public static int RadiusTextView_rv_strokePressedColor = 46;
        public static int RadiusTextView_rv_strokeSelectedColor = 47;
        public static int RadiusTextView_rv_strokeWidth = 48;
        public static int RadiusTextView_rv_textCheckedColor = 49;
        public static int RadiusTextView_rv_textColor = 50;
        public static int RadiusTextView_rv_textDisabledColor = 51;
        public static int RadiusTextView_rv_textPressedColor = 52;
        public static int RadiusTextView_rv_textSelectedColor = 53;
        public static int RadiusTextView_rv_topCheckedDrawable = 54;
        public static int RadiusTextView_rv_topDisabledDrawable = 55;
        public static int RadiusTextView_rv_topDrawable = 56;
        public static int RadiusTextView_rv_topDrawableColorCircleEnable = 57;
        public static int RadiusTextView_rv_topDrawableColorRadius = 58;
        public static int RadiusTextView_rv_topDrawableHeight = 59;
        public static int RadiusTextView_rv_topDrawableWidth = 60;
        public static int RadiusTextView_rv_topLeftRadius = 61;
        public static int RadiusTextView_rv_topPressedDrawable = 62;
        public static int RadiusTextView_rv_topRightRadius = 63;
        public static int RadiusTextView_rv_topSelectedDrawable = 64;
        public static int RadiusTextView_rv_widthHeightEqualEnable = 65;
        public static int[] ScrollTextLayout = new int[]{
                2130969004,
                2130969871,
                2130970012,
                2130970030
        };
        public static int ScrollTextLayout_ellipsis = 0;
        public static int ScrollTextLayout_singleLine = 1;
        public static int ScrollTextLayout_textColor = 2;
        public static int ScrollTextLayout_textSize = 3;
    }
    public static final class xml {
        private xml() {}
        public static int bd_file_paths = 2132148224;
        public static int file_paths = 2132148225;
        public static int fileprovider_paths = 2132148226;
        public static int gdt_file_path = 2132148227;
        public static int keep = 2132148228;
        public static int meishu_file_path = 2132148230;
        public static int network_security_config = 2132148232;
        public static int ow_file_paths = 2132148234;
        public static int provider_paths = 2132148235;
        public static int sigmob_provider_paths = 2132148237;
        public static int wfilepaths = 2132148240;
    }
}
