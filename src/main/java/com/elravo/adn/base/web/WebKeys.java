/*
 * Collects string keys shared across the web package. Each value is the lower-case, underscore
 * form of its constant's name; for example, AD_APP_PKG holds ad_app_pkg. The class only holds
 * constants and has no behavior.
 */
package com.elravo.adn.base.web;

public class WebKeys {

    public static final String DATA = "data";
    public static final String FORBID_PAGE_DL = "forbid_page_dl";
    public static final String TITLE = "title";
    public static final String WX_APP_ID = "wx_app_id";
    public static final String URL = "url";
    public static final String AD_APP_NAME = "ad_app_name";
    public static final String AD_APP_LOGO = "ad_app_logo";
    public static final String AD_APP_PKG = "ad_app_pkg";
    public static final String AD_PID = "ad_pid";
    public static final String PUB = "pub";
    public static final String CID = "cid";
    public static final String SID = "sid";
    public static final String ADN_ID = "adn_id";
    public static final String ACCOUNT_ID = "account_id";
}
