package com.elravo.adn.domob;

public final class R
{

    public static final class string
    {

        public static final int adn_download_success = com.elravo.build.R.string.adn_download_success;
        public static final int adn_download_fail = com.elravo.build.R.string.adn_download_fail;
        public static final int adn_download_more_n_days_left = com.elravo.build.R.string.adn_download_more_n_days_left;
        public static final int app_name = com.elravo.build.R.string.app_name;
        public static final int adn_download_n_hours_left = com.elravo.build.R.string.adn_download_n_hours_left;
        public static final int adn_resume_download = com.elravo.build.R.string.adn_resume_download;
        public static final int adn_download_fail_with_n_times_retry = com.elravo.build.R.string.adn_download_fail_with_n_times_retry;
        public static final int adn_download_connecting_n_times = com.elravo.build.R.string.adn_download_connecting_n_times;
        public static final int adn_download_paused_toast_not_space = com.elravo.build.R.string.adn_download_paused_toast_not_space;
        public static final int adn_download_paused = com.elravo.build.R.string.adn_download_paused;
        public static final int adn_downloading = com.elravo.build.R.string.adn_downloading;
        public static final int adn_download_n_days_left = com.elravo.build.R.string.adn_download_n_days_left;
        public static final int adn_download_n_seconds_left = com.elravo.build.R.string.adn_download_n_seconds_left;
        public static final int adn_download_n_minutes_left = com.elravo.build.R.string.adn_download_n_minutes_left;
        public static final int adn_download_mgmt_dlg_msg_filesize_default = com.elravo.build.R.string.adn_download_mgmt_dlg_msg_filesize_default;
        public static final int adn_no_connecting_trying = com.elravo.build.R.string.adn_no_connecting_trying;
        public static final int adn_downloaded_status_retrying = com.elravo.build.R.string.adn_downloaded_status_retrying;
        public static final int adn_downloaded_status_waiting_proxy = com.elravo.build.R.string.adn_downloaded_status_waiting_proxy;

        public string()
        {
        }
    }

    public static final class style
    {

        public static final int AdnNotificationTitle = com.elravo.build.R.style.AdnNotificationTitle;
        public static final int AdnNotificationText = com.elravo.build.R.style.AdnNotificationText;
        public static final int AdnNotificationLargeIcon = com.elravo.build.R.style.AdnNotificationLargeIcon;
        public static final int AdnNotificationButton = com.elravo.build.R.style.AdnNotificationButton;
        public static final int AdnNotificationTitleHW = com.elravo.build.R.style.AdnNotificationTitleHW;

        public style()
        {
        }
    }

    public static final class layout
    {

        public static final int adn_download_service_notification_bar = com.elravo.build.R.layout.adn_download_service_notification_bar;
        public static final int noah_native_splash_ad = com.elravo.build.R.layout.noah_native_splash_ad;
        public static final int noah_sdk_notice_toast_layout = com.elravo.build.R.layout.noah_sdk_notice_toast_layout;
        public static final int adn_download_service_notification_bar_huawei = com.elravo.build.R.layout.adn_download_service_notification_bar_huawei;
        public static final int noah_adn_loading_layout = com.elravo.build.R.layout.noah_adn_loading_layout;
        public static final int noah_sdk_browser_layout = com.elravo.build.R.layout.noah_sdk_browser_layout;
        public static final int noah_sdk_bottom_banner_layout = com.elravo.build.R.layout.noah_sdk_bottom_banner_layout;
        public static final int noah_adn_progress_layout = com.elravo.build.R.layout.noah_adn_progress_layout;
        public static final int noah_adn_dl_task_item = com.elravo.build.R.layout.noah_adn_dl_task_item;
        public static final int noah_sdk_reward_red_layout = com.elravo.build.R.layout.noah_sdk_reward_red_layout;
    }

    public static final class id
    {

        public static final int download_service_iv = com.elravo.build.R.id.download_service_iv;
        public static final int download_service_title = com.elravo.build.R.id.download_service_title;
        public static final int download_service_pb = com.elravo.build.R.id.download_service_pb;
        public static final int download_service_info = com.elravo.build.R.id.download_service_info;
        public static final int download_control_btn = com.elravo.build.R.id.download_control_btn;
        public static final int download_service_speed = com.elravo.build.R.id.download_service_speed;
        public static final int download_type_icon = com.elravo.build.R.id.download_type_icon;
        public static final int noah_noah_native_ad_title = com.elravo.build.R.id.noah_noah_native_ad_title;
        public static final int noah_native_ad_description = com.elravo.build.R.id.noah_native_ad_description;
        public static final int noah_native_ad_call_to_action = com.elravo.build.R.id.noah_native_ad_call_to_action;
        public static final int noah_native_ad_icon = com.elravo.build.R.id.noah_native_ad_icon;
        public static final int noah_native_ad_close = com.elravo.build.R.id.noah_native_ad_close;
        public static final int noah_native_ad_source = com.elravo.build.R.id.noah_native_ad_source;
        public static final int noah_native_ad_check_details = com.elravo.build.R.id.noah_native_ad_check_details;
        public static final int native_ad_download_source = com.elravo.build.R.id.native_ad_download_source;
        public static final int noah_native_ad_media_view = com.elravo.build.R.id.noah_native_ad_media_view;
        public static final int noah_close_icon = com.elravo.build.R.id.noah_close_icon;
        public static final int noah_back_icon = com.elravo.build.R.id.noah_back_icon;
        public static final int noah_titleView = com.elravo.build.R.id.noah_titleView;
        public static final int noah_native_splash_countdown = com.elravo.build.R.id.noah_native_splash_countdown;
        public static final int noah_progressbar = com.elravo.build.R.id.noah_progressbar;
        public static final int loading_progress = com.elravo.build.R.id.loading_progress;
        public static final int noah_sdk_toast_tv = com.elravo.build.R.id.noah_sdk_toast_tv;
        public static final int noah_sdk_bottom_banner_ad_container = com.elravo.build.R.id.noah_sdk_bottom_banner_ad_container;
        public static final int noah_webView = com.elravo.build.R.id.noah_webView;
        public static final int noah_iv_task_logo = com.elravo.build.R.id.noah_iv_task_logo;
        public static final int noah_iv_task_close = com.elravo.build.R.id.noah_iv_task_close;
        public static final int noah_tv_task_name = com.elravo.build.R.id.noah_tv_task_name;
        public static final int noah_tv_task_state = com.elravo.build.R.id.noah_tv_task_state;
        public static final int noah_iv_task_state = com.elravo.build.R.id.noah_iv_task_state;
        public static final int noah_iv_task_logo_mask = com.elravo.build.R.id.noah_iv_task_logo_mask;
        public static final int noah_reward_red_image = com.elravo.build.R.id.noah_reward_red_image;
        public static final int noah_reward_red_count_down_view = com.elravo.build.R.id.noah_reward_red_count_down_view;
        public static final int noah_root_view_task_item = com.elravo.build.R.id.noah_root_view_task_item;
        public static final int ll_task_info = com.elravo.build.R.id.ll_task_info;
        public static final int line = com.elravo.build.R.id.line;
        public static final int noah_view_task_read_point = com.elravo.build.R.id.noah_view_task_read_point;
        public static final int noah_sdk_reward_red_container = com.elravo.build.R.id.noah_sdk_reward_red_container;
        public static final int noah_native_splash_ad = com.elravo.build.R.id.noah_native_splash_ad;
        public static final int noah_splash_ad_bottom_container = com.elravo.build.R.id.noah_splash_ad_bottom_container;
        public static final int noah_native_splash_skip = com.elravo.build.R.id.noah_native_splash_skip;
        public static final int download_service_pb_running_for_intl = com.elravo.build.R.id.download_service_pb_running_for_intl;
        public static final int download_service_pb_paused_for_intl = com.elravo.build.R.id.download_service_pb_paused_for_intl;

        public id()
        {
        }
    }

    public static final class drawable
    {

        public static final int adn_download_oprator_btn_normal = com.elravo.build.R.drawable.adn_download_oprator_btn_normal;
        public static final int adn_download_oprator_btn_pressed = com.elravo.build.R.drawable.adn_download_oprator_btn_pressed;
        public static final int adn_xml_notification_progress = com.elravo.build.R.drawable.adn_xml_notification_progress;
        public static final int adn_notification_progress = com.elravo.build.R.drawable.adn_notification_progress;
        public static final int adn_notification_progress_bg = com.elravo.build.R.drawable.adn_notification_progress_bg;
        public static final int adn_notification_download_type_icon = com.elravo.build.R.drawable.adn_notification_download_type_icon;
        public static final int adn_notification_interminate_progress = com.elravo.build.R.drawable.adn_notification_interminate_progress;
        public static final int adn_progressbar_indeterminate_holo1 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo1;
        public static final int adn_progressbar_indeterminate_holo2 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo2;
        public static final int adn_progressbar_indeterminate_holo3 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo3;
        public static final int adn_progressbar_indeterminate_holo4 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo4;
        public static final int adn_progressbar_indeterminate_holo5 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo5;
        public static final int adn_progressbar_indeterminate_holo6 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo6;
        public static final int adn_progressbar_indeterminate_holo7 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo7;
        public static final int adn_progressbar_indeterminate_holo8 = com.elravo.build.R.drawable.adn_progressbar_indeterminate_holo8;
        public static final int noah_hor_progressbar_bg = com.elravo.build.R.drawable.noah_hor_progressbar_bg;
        public static final int noah_hor_progressbar_bg_new = com.elravo.build.R.drawable.noah_hor_progressbar_bg_new;
        public static final int noah_hs_ad_logo = com.elravo.build.R.drawable.noah_hs_ad_logo;
        public static final int noah_jad_logo_normal = com.elravo.build.R.drawable.noah_jad_logo_normal;
        public static final int adn_icon_apk = com.elravo.build.R.drawable.adn_icon_apk;
        public static final int adn_download_notification_control_bg = com.elravo.build.R.drawable.adn_download_notification_control_bg;
        public static final int adn_notification_action_button_bg = com.elravo.build.R.drawable.adn_notification_action_button_bg;
        public static final int adn_notification_action_button_pressed = com.elravo.build.R.drawable.adn_notification_action_button_pressed;
        public static final int adn_notification_action_button_selector = com.elravo.build.R.drawable.adn_notification_action_button_selector;
        public static final int noah_click_tips_v2_hand = com.elravo.build.R.drawable.noah_click_tips_v2_hand;
        public static final int noah_click_tips_v2_bg = com.elravo.build.R.drawable.noah_click_tips_v2_bg;
        public static final int noah_click_tips_v2_reward_bg = com.elravo.build.R.drawable.noah_click_tips_v2_reward_bg;
        public static final int noah_landing_click_tips = com.elravo.build.R.drawable.noah_landing_click_tips;
        public static final int noah_sdk_toast_shape = com.elravo.build.R.drawable.noah_sdk_toast_shape;
        public static final int noah_hc_shake_bg = com.elravo.build.R.drawable.noah_hc_shake_bg;
        public static final int noah_hc_slide_bg = com.elravo.build.R.drawable.noah_hc_slide_bg;
        public static final int noah_splash_slide_unlock_layout_bg = com.elravo.build.R.drawable.noah_splash_slide_unlock_layout_bg;
        public static final int noah_bottom_banner_close = com.elravo.build.R.drawable.noah_bottom_banner_close;
        public static final int native_splash_icon_close = com.elravo.build.R.drawable.native_splash_icon_close;
        public static final int noah_loading_progressbar_anim = com.elravo.build.R.drawable.noah_loading_progressbar_anim;
        public static final int noah_oppo_logo = com.elravo.build.R.drawable.noah_oppo_logo;
        public static final int noah_tencent_ad_logo = com.elravo.build.R.drawable.noah_tencent_ad_logo;
        public static final int noah_tanx_ad_logo = com.elravo.build.R.drawable.noah_tanx_ad_logo;
        public static final int noah_sdk_baidu_ad_logo = com.elravo.build.R.drawable.noah_sdk_baidu_ad_logo;
        public static final int noah_sdk_mimo_ad_logo = com.elravo.build.R.drawable.noah_sdk_mimo_ad_logo;
        public static final int noah_sdk_kuaishou_ad_logo = com.elravo.build.R.drawable.noah_sdk_kuaishou_ad_logo;
        public static final int noah_sdk_domob_ad_logo = com.elravo.build.R.drawable.noah_sdk_domob_ad_logo;
        public static final int noah_pangolin_logo = com.elravo.build.R.drawable.noah_pangolin_logo;
        public static final int noah_splash_tanx_bg = com.elravo.build.R.drawable.noah_splash_tanx_bg;
        public static final int noah_splash_tanx_star = com.elravo.build.R.drawable.noah_splash_tanx_star;
        public static final int tanx_splash_skip_bg = com.elravo.build.R.drawable.tanx_splash_skip_bg;
        public static final int noah_shape_bg_logo_view = com.elravo.build.R.drawable.noah_shape_bg_logo_view;
        public static final int noah_inact_browser_share = com.elravo.build.R.drawable.noah_inact_browser_share;
        public static final int noah_inact_browser_more = com.elravo.build.R.drawable.noah_inact_browser_more;
        public static final int noah_ad_loading = com.elravo.build.R.drawable.noah_ad_loading;
        public static final int noah_loading_progressbar_anim_shape = com.elravo.build.R.drawable.noah_loading_progressbar_anim_shape;
        public static final int noah_adn_inact_browser_back = com.elravo.build.R.drawable.noah_adn_inact_browser_back;
        public static final int noah_adn_inact_browser_close = com.elravo.build.R.drawable.noah_adn_inact_browser_close;
        public static final int noah_inact_browser_title_back = com.elravo.build.R.drawable.noah_inact_browser_title_back;
        public static final int noah_ic_dl_status_pause_night = com.elravo.build.R.drawable.noah_ic_dl_status_pause_night;
        public static final int noah_ic_dl_status_pause_day = com.elravo.build.R.drawable.noah_ic_dl_status_pause_day;
        public static final int noah_ic_dl_status_downloading_night = com.elravo.build.R.drawable.noah_ic_dl_status_downloading_night;
        public static final int noah_ic_dl_status_downloading_day = com.elravo.build.R.drawable.noah_ic_dl_status_downloading_day;
        public static final int noah_shape_adn_dl_item_bg_night = com.elravo.build.R.drawable.noah_shape_adn_dl_item_bg_night;
        public static final int noah_shape_adn_dl_item_bg_dark = com.elravo.build.R.drawable.noah_shape_adn_dl_item_bg_dark;
        public static final int noah_shape_adn_dl_red_point_night = com.elravo.build.R.drawable.noah_shape_adn_dl_red_point_night;
        public static final int noah_shape_adn_dl_red_point_dark = com.elravo.build.R.drawable.noah_shape_adn_dl_red_point_dark;
        public static final int noah_shape_adn_dl_icon_bg_night = com.elravo.build.R.drawable.noah_shape_adn_dl_icon_bg_night;
        public static final int noah_shape_adn_dl_close_night = com.elravo.build.R.drawable.noah_shape_adn_dl_close_night;
        public static final int noah_shape_adn_dl_close_dark = com.elravo.build.R.drawable.noah_shape_adn_dl_close_dark;
        public static final int noah_shape_adn_dl_card_left_light = com.elravo.build.R.drawable.noah_shape_adn_dl_card_left_light;
        public static final int noah_shape_adn_dl_card_right_light = com.elravo.build.R.drawable.noah_shape_adn_dl_card_right_light;
        public static final int noah_shape_adn_dl_card_left_dark = com.elravo.build.R.drawable.noah_shape_adn_dl_card_left_dark;
        public static final int noah_shape_adn_dl_card_right_dark = com.elravo.build.R.drawable.noah_shape_adn_dl_card_right_dark;
        public static final int noah_ic_dl_task_item_close = com.elravo.build.R.drawable.noah_ic_dl_task_item_close;
        public static final int noah_ic_dl_task_item_default_icon = com.elravo.build.R.drawable.noah_ic_dl_task_item_default_icon;
        public static final int adn_download_control_btn_downloading_normal_bg = com.elravo.build.R.drawable.adn_download_control_btn_downloading_normal_bg;
        public static final int adn_download_control_btn_downloading_pressed_bg = com.elravo.build.R.drawable.adn_download_control_btn_downloading_pressed_bg;
        public static final int adn_download_control_btn_paused_normal_bg = com.elravo.build.R.drawable.adn_download_control_btn_paused_normal_bg;
        public static final int adn_download_control_btn_paused_pressed_bg = com.elravo.build.R.drawable.adn_download_control_btn_paused_pressed_bg;
        public static final int adn_download_control_btn_paused_bg = com.elravo.build.R.drawable.adn_download_control_btn_paused_bg;
        public static final int adn_download_control_btn_downloading_bg = com.elravo.build.R.drawable.adn_download_control_btn_downloading_bg;
        public static final int adn_xml_notification_progress_running_for_intl = com.elravo.build.R.drawable.adn_xml_notification_progress_running_for_intl;
        public static final int adn_xml_notification_progress_paused_for_intl = com.elravo.build.R.drawable.adn_xml_notification_progress_paused_for_intl;
        public static final int noah_reward_red_start = com.elravo.build.R.drawable.noah_reward_red_start;
        public static final int noah_reward_red_finish = com.elravo.build.R.drawable.noah_reward_red_finish;
        public static final int noah_adn_player_start = com.elravo.build.R.drawable.noah_adn_player_start;

        public drawable()
        {
        }
    }

    public static final class dimen
    {

        public static final int adn_notification_content_text_size = com.elravo.build.R.dimen.adn_notification_content_text_size;
        public static final int adn_notification_padding_right = com.elravo.build.R.dimen.adn_notification_padding_right;
        public static final int adn_notification_button_margin_left = com.elravo.build.R.dimen.adn_notification_button_margin_left;
        public static final int adn_notification_content_padding_left = com.elravo.build.R.dimen.adn_notification_content_padding_left;
        public static final int adn_notification_content_title_size = com.elravo.build.R.dimen.adn_notification_content_title_size;
        public static final int adn_notification_content_title_size_hw = com.elravo.build.R.dimen.adn_notification_content_title_size_hw;

        public dimen()
        {
        }
    }

    public static final class color
    {

        public static final int adn_download_notification_running_progress_color = com.elravo.build.R.color.adn_download_notification_running_progress_color;
        public static final int adn_download_notification_running_progress_bg_color = com.elravo.build.R.color.adn_download_notification_running_progress_bg_color;
        public static final int adn_download_notification_running_secondary_progress_color = com.elravo.build.R.color.adn_download_notification_running_secondary_progress_color;
        public static final int adn_download_notification_paused_progress_color = com.elravo.build.R.color.adn_download_notification_paused_progress_color;
        public static final int adn_download_notification_paused_progress_bg_color = com.elravo.build.R.color.adn_download_notification_paused_progress_bg_color;
        public static final int adn_download_notification_paused_secondary_progress_color = com.elravo.build.R.color.adn_download_notification_paused_secondary_progress_color;

        public color()
        {
        }
    }

}
