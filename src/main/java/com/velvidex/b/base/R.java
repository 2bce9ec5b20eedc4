package com.velvidex.b.base;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black=2131099691;

    public static int color_000300=2131099717;

    public static int color_003C00=2131099718;

    public static int color_036E29=2131099719;

    public static int color_0A045B=2131099720;

    public static int color_0B8F0B=2131099721;

    public static int color_0C1F3B=2131099722;

    public static int color_1951A9=2131099723;

    public static int color_1DA2EA=2131099724;

    public static int color_1F1818=2131099725;

    public static int color_1F7849=2131099726;

    public static int color_212121=2131099727;

    public static int color_234171=2131099728;

    public static int color_27292B=2131099730;

    public static int color_2A1C13=2131099731;

    public static int color_2A68AC=2131099732;

    public static int color_2B75D9=2131099733;

    public static int color_2C5C05=2131099734;

    public static int color_2E6021=2131099735;

    public static int color_31406B=2131099736;

    public static int color_314489=2131099737;

    public static int color_3161B9=2131099738;

    public static int color_3175BF=2131099739;

    public static int color_3783BA=2131099741;

    public static int color_383838=2131099742;

    public static int color_3C3488=2131099744;

    public static int color_424242=2131099745;

    public static int color_438E19=2131099746;

    public static int color_483427=2131099747;

    public static int color_4C555C=2131099748;

    public static int color_4D3423=2131099749;

    public static int color_605E5E=2131099752;

    public static int color_616161=2131099753;

    public static int color_65A0BD=2131099754;

    public static int color_6B7994=2131099755;

    public static int color_6D7073=2131099756;

    public static int color_701907=2131099757;

    public static int color_70554A=2131099758;

    public static int color_71933B=2131099759;

    public static int color_724546=2131099760;

    public static int color_765136=2131099761;

    public static int color_77572F=2131099762;

    public static int color_79520A=2131099763;

    public static int color_7DAA1D=2131099764;

    public static int color_815A4E=2131099765;

    public static int color_82322F=2131099766;

    public static int color_84462E=2131099767;

    public static int color_8A615F=2131099769;

    public static int color_8E6255=2131099770;

    public static int color_8E664A=2131099771;

    public static int color_8E8E8E=2131099772;

    public static int color_8ECAE5=2131099773;

    public static int color_8F6457=2131099774;

    public static int color_901111=2131099775;

    public static int color_92153B=2131099776;

    public static int color_946742=2131099777;

    public static int color_949393=2131099778;

    public static int color_952415=2131099779;

    public static int color_996257=2131099780;

    public static int color_997A6A=2131099781;

    public static int color_9A4A61=2131099783;

    public static int color_9A9A9A=2131099784;

    public static int color_9B5E45=2131099785;

    public static int color_9B7C66=2131099786;

    public static int color_9D5E46=2131099787;

    public static int color_9F615A=2131099788;

    public static int color_A4978E=2131099789;

    public static int color_A5574C=2131099790;

    public static int color_A67D60=2131099791;

    public static int color_AAAAAA=2131099792;

    public static int color_B1400F=2131099793;

    public static int color_B2342D=2131099794;

    public static int color_B3322B=2131099795;

    public static int color_BD2E00=2131099796;

    public static int color_C16700=2131099797;

    public static int color_C26700=2131099798;

    public static int color_C4835D=2131099799;

    public static int color_C4B6AF=2131099800;

    public static int color_C52E0C=2131099801;

    public static int color_C55911=2131099802;

    public static int color_C99461=2131099803;

    public static int color_D67308=2131099804;

    public static int color_E1C59E=2131099805;

    public static int color_E2B071=2131099806;

    public static int color_ECF5FB=2131099807;

    public static int color_EE1212=2131099808;

    public static int color_EFDFBC=2131099809;

    public static int color_EFEDE9=2131099810;

    public static int color_F05641=2131099811;

    public static int color_F0CBB5=2131099812;

    public static int color_F0F0F0=2131099813;

    public static int color_F1E3C9=2131099814;

    public static int color_F3FDFF=2131099815;

    public static int color_F5F1C9=2131099816;

    public static int color_F6F6E4=2131099817;

    public static int color_F7452E=2131099818;

    public static int color_F7EBCA=2131099819;

    public static int color_F92F4E=2131099820;

    public static int color_F9D33C=2131099821;

    public static int color_FA723C=2131099822;

    public static int color_FCA06B=2131099823;

    public static int color_FD4A22=2131099824;

    public static int color_FDAB76=2131099825;

    public static int color_FDFB71=2131099826;

    public static int color_FF2B2B=2131099828;

    public static int color_FF4739=2131099829;

    public static int color_FF5800=2131099830;

    public static int color_FFB651=2131099831;

    public static int color_FFCC6E=2131099832;

    public static int color_FFE400=2131099833;

    public static int color_FFE5C1=2131099834;

    public static int color_FFEBA5=2131099835;

    public static int color_FFF000=2131099836;

    public static int color_FFF8F1=2131099837;

    public static int color_FFFA72=2131099838;

    public static int color_FFFCF2=2131099839;

    public static int color_FFFDE8=2131099840;

    public static int color_FFFEE7=2131099841;

    public static int color_FFFEEE=2131099842;

    public static int color_FFFFFF=2131099843;

    public static int transparent=2131100840;

    public static int white=2131100852;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_close2=2131230842;

    public static int ad_icon_tt_new=2131230843;

    public static int bg_about=2131230958;

    public static int bg_ad_ok=2131230959;

    public static int bg_back=2131230960;

    public static int bg_bottom=2131230961;

    public static int bg_fankui=2131230971;

    public static int bg_item=2131230972;

    public static int bg_real_account=2131230977;

    public static int bg_real_input=2131230978;

    public static int bg_second_icon=2131230979;

    public static int bg_toast=2131230980;

    public static int bg_top=2131230981;

    public static int clip_notification_img=2131230999;

    public static int ic_ad_music=2131231121;

    public static int ic_cash_back=2131231129;

    public static int ic_common_btn_false=2131231133;

    public static int ic_common_btn_once=2131231134;

    public static int ic_common_btn_true=2131231135;

    public static int ic_install_right=2131231140;

    public static int ic_invite_push_false=2131231141;

    public static int ic_launcher=2131231143;

    public static int ic_mine_zx=2131231151;

    public static int ic_qian=2131231158;

    public static int ic_right=2131231159;

    public static int ic_splash_bottom=2131231161;

    public static int ic_zhuxiao_line=2131231165;

    public static int ic_zx_bg=2131231166;

    public static int ic_zx_icon=2131231167;

    public static int ic_zx_seleted=2131231168;

    public static int progress_home_answer=2131231737;

    public static int selector_real_bt=2131231825;

    public static int selector_zx=2131231826;

    public static int shape_blue_bt=2131231828;

    public static int shape_button_install=2131231829;

    public static int shape_cash_bg=2131231830;

    public static int shape_green=2131231835;

    public static int shape_item_unregister_bg=2131231836;

    public static int shape_progress_bar=2131231837;

    public static int shape_white_info=2131231839;

    public static int toast_bg=2131231887;

    public static int toast_bg_g7=2131231888;

    public static int toast_earn1=2131231889;

    public static int toast_earn2=2131231890;

    public static int toast_earn3=2131231891;
  }

  public static final class id {
    private id() {}

    public static int about_app_name=2131361806;

    public static int about_app_version=2131361807;

    public static int about_company=2131361808;

    public static int about_logo=2131361809;

    public static int about_tv_right=2131361810;

    public static int adFlag=2131361874;

    public static int ad_action=2131361875;

    public static int ad_container=2131361879;

    public static int ad_desc=2131361880;

    public static int ad_icon=2131361881;

    public static int ad_image=2131361882;

    public static int ad_title=2131361889;

    public static int agreement=2131361893;

    public static int bottom=2131361928;

    public static int bt_relogin=2131361957;

    public static int cash_video=2131361974;

    public static int check_box=2131361987;

    public static int cl_info=2131361993;

    public static int editText_id_card=2131362154;

    public static int editText_name=2131362155;

    public static int gdt_ad_container=2131362210;

    public static int gdt_mediaView=2131362211;

    public static int group=2131362218;

    public static int image_container=2131362331;

    public static int img_back=2131362333;

    public static int immersion_toolbar=2131362339;

    public static int iv_back=2131362367;

    public static int iv_bottom=2131362371;

    public static int iv_close=2131362373;

    public static int iv_head=2131362378;

    public static int iv_icon_qian=2131362380;

    public static int iv_line_2=2131362382;

    public static int iv_right=2131362388;

    public static int iv_y=2131362399;

    public static int layout_splash_bottom_logo=2131363023;

    public static int layout_splash_container=2131363024;

    public static int layout_splash_root=2131363025;

    public static int ll_shuoming=2131363062;

    public static int load_bg=2131363070;

    public static int lottie_view=2131363082;

    public static int radiusLinearLayout=2131363745;

    public static int recycler_cash=2131363750;

    public static int remove_item=2131363757;

    public static int ri_head=2131363764;

    public static int shape_progerss=2131363844;

    public static int space_1=2131363930;

    public static int space_top=2131363935;

    public static int sub_title=2131363974;

    public static int tips=2131364028;

    public static int title=2131364029;

    public static int toolbar_back=2131364038;

    public static int top=2131364039;

    public static int tv_1=2131364118;

    public static int tv_11=2131364119;

    public static int tv_2=2131364120;

    public static int tv_22=2131364121;

    public static int tv_agree_continue=2131364125;

    public static int tv_app_name=2131364130;

    public static int tv_app_version=2131364132;

    public static int tv_bt=2131364133;

    public static int tv_clear=2131364136;

    public static int tv_content=2131364139;

    public static int tv_fankui=2131364146;

    public static int tv_hint1=2131364149;

    public static int tv_jine=2131364152;

    public static int tv_left=2131364154;

    public static int tv_money=2131364156;

    public static int tv_name=2131364166;

    public static int tv_privacy_content=2131364181;

    public static int tv_progress=2131364183;

    public static int tv_real_name_auth=2131364185;

    public static int tv_real_name_auth_tips=2131364186;

    public static int tv_rich_text_content=2131364191;

    public static int tv_right=2131364192;

    public static int tv_status=2131364197;

    public static int tv_time=2131364206;

    public static int tv_title_toast=2131364215;

    public static int tv_tt=2131364219;

    public static int tv_tt_bei=2131364220;

    public static int tv_xq=2131364222;

    public static int view_line_1=2131364250;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about=2131558428;

    public static int activity_cash_result=2131558430;

    public static int activity_clip_install=2131558431;

    public static int activity_clip_video=2131558432;

    public static int ad_container=2131558439;

    public static int clip_notification=2131558445;

    public static int custom_toast_view=2131558449;

    public static int layout_cash_holder=2131558691;

    public static int layout_load_bg=2131558694;

    public static int layout_real_name_auth_dialog=2131558698;

    public static int layout_real_name_tip_dialog=2131558699;

    public static int layout_relogin=2131558700;

    public static int layout_splash=2131558701;

    public static int loading_alert=2131558703;

    public static int toast_earn=2131558936;

    public static int toast_earn1=2131558937;

    public static int toast_earn2=2131558938;

    public static int toast_earn3=2131558939;

    public static int toast_earn3_g10=2131558940;

    public static int toast_earn3_g7=2131558941;

    public static int toast_earn4_g7=2131558942;

    public static int toast_earn_g7=2131558943;

    public static int toast_view=2131558944;

    public static int unregister_confirm_dialog=2131558952;
  }

  public static final class menu {
    private menu() {}

    public static int menu_item=2131689472;
  }

  public static final class string {
    private string() {}

    public static int about_agreement=2131951643;

    public static int about_privacy=2131951645;

    public static int about_user_agreement=2131951648;

    public static int clip_game_type_tip=2131951694;

    public static int first_content1=2131951733;

    public static int real_tip=2131952148;
  }

  public static final class style {
    private style() {}

    public static int check_box_unregister=2132018347;
  }
}
