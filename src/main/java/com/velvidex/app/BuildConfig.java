package com.velvidex.app;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final boolean INIT_KS_SDK = false;
  public static final String APPLICATION_ID = "com.hndk.cydd";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1140;
  public static final String VERSION_NAME = "1.1.4";
  public static final boolean CONTAIN_A = false;
  public static final String APP_ID = "1459";
  public static final String APP_NAME = "财运多多";
  public static final int AD_POS_FULLSCREEN = 0;
  public static final int AD_POS_SPLASH = 1005299;
  public static final int AD_POS_STATIC_IMAGE = 1005300;
  public static final int AD_POS_FIXED_POSITION = 1005301;
  public static final int AD_POS_REWARD_VIDEO = 1005302;
  public static final int AD_POS_INSERT_SCREEN = 1005303;
  public static final int AD_POS_BANNER = 1005304;
  public static final String AD_SDK_VERSION_NAME = "2.0.6.2.1.4";
  public static final String AD_GDT_APPID = "YOUR_GDT_APP_ID";
  public static final String AD_TT_APPID = "YOUR_TT_APP_ID";
  public static final String AD_KS_APPID = "YOUR_KS_APP_ID";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final String KE_FU_ID = "YOUR_CUSTOMER_SERVICE_ID";
  public static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";
  public static final String MARKET_CHANNEL_UI = "default";
  public static final String COMPANY_NAME = "示例数码工作室";
  public static final boolean UI_SHOW_PRIVACY_CONFIRM = false;
  public static final boolean UI_SHOW_GUEST_LOGIN = false;
  public static final String PKG_ID = "1094";
  public static final String PRODUCT = "cydd";
  public static final String PROJECT_GROUP = "g5";
  public static final int GAME_TYPE_SWITCH = 0;
  public static final String FLAVOR = "toufang";
}
