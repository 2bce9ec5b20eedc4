/*
 * Carries the content block of one ad, with most values kept as strings bound from snake_case JSON
 * keys by fastjson, so numbers and flags stay text until a caller or helper reads them. Two
 * VideoConfig values are parsed lazily from the JSON text in primaryVideoAliyun and
 * horizontalVideoAliyun on first get and cached in private fields. Fields marked with deserialize
 * and serialize off are skipped by parsing and output, so they hold only what code assigns after
 * loading. The opportunity helpers turn opportunityGid and opportunityCost into a flag and a
 * price.
 */
package com.elravo.adn.huichuan.data;

import android.text.TextUtils;

import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.annotation.JSONField;

public class AdContent {

    /**
     * 长视频地址
     */
    @JSONField(name = "1_video")
    public String primaryVideo;

    /**
     * 长视频时长
     */
    @JSONField(name = "1_video_duration")
    public String primaryVideoDuration;

    @JSONField(name = "1_video_size")
    public String primaryVideoSize;

    @JSONField(name = "1_video_mc")
    @Deprecated
    public String primaryVideoMc;

    /**
     * Holds JSON text rather than a plain value; getVideoConfig parses it into a VideoConfig on
     * first call.
     */
    @JSONField(name = "1_video_aliyun")
    public String primaryVideoAliyun;

    /**
     * Cache for the parsed primaryVideoAliyun; stays null until getVideoConfig parses successfully
     * or setVideoConfig stores a value.
     */
    private VideoConfig videoConfig;

    @JSONField(name = "category_id")
    public String categoryId;

    @JSONField(name = "category_name")
    public String categoryName;

    @JSONField(name = "channel_id")
    public String channelId;

    @JSONField(name = "package_key")
    public String packageKey;

    @JSONField(name = "package_name")
    public String packageName;

    @JSONField(name = "rating")
    public String rating;

    @JSONField(name = "rating_count")
    public String ratingCount;

    @JSONField(name = "tag_id")
    public String tagId;

    @JSONField(name = "tag_name")
    public String tagName;

    @JSONField(name = "dsp_bid_price")
    public String dspBidPrice;

    @JSONField(name = "show_time")
    public String showTime;

    /**
     * AdData.hasScheme only checks that this is non-empty.
     */
    @JSONField(name = "scheme")
    public String scheme;

    @JSONField(name = "close_text")
    public String closeText;

    @JSONField(name = "download_url")
    public String downloadUrl;

    @JSONField(name = "forbid_download_app")
    public String forbidDownloadApp;

    /**
     * AdData.isLiveSupported treats only exactly "1" as enabled; any other text, including null,
     * means no live support.
     */
    @JSONField(name = "support_live")
    public String supportLive;

    @JSONField(name = "live_room_desc")
    public String liveRoomDesc;

    @JSONField(name = "follow_btn_name")
    public String followBtnName;

    @JSONField(name = "anchor_id")
    public String anchorId;

    @JSONField(name = "video_url")
    public String videoUrl;

    @JSONField(name = "live_poster_img")
    public String livePosterImg;


    @JSONField(name = "img_1")
    public String img1;

    @JSONField(name = "img_1_t")
    public String img1Thumb;

    @JSONField(name = "img_1_w")
    public String img1Width;

    @JSONField(name = "img_1_h")
    public String img1Height;

    @JSONField(name = "description")
    @Deprecated
    public String description;

    @JSONField(name = "download_type")
    public String downloadType;

    @JSONField(name = "app_name")
    public String appName;

    @JSONField(name = "app_logo")
    public String appLogo;

    @JSONField(name = "account_id")
    public String accountId;

    /**
     * 应用权限说明界面地址
     */
    @JSONField(name = "permission")
    public String permission;


    @JSONField(name = "logo_url")
    public String logoUrl;

    @JSONField(name = "v_logo_url")
    public String vLogoUrl;

    @JSONField(name = "dsp_priority")
    public String dspPriority;

    @JSONField(name = "opportunity_gid")
    public String opportunityGid;

    @JSONField(name = "opportunity_cost")
    public String opportunityCost;

    @JSONField(name = "button_interaction_type")
    public String buttonInteractionType;


    /**
     * True only for a non-empty gid other than "0": null, "" and "0" all mean no opportunity,
     * while "123" counts.
     */
    public boolean isOpportunityAd() {
        return !TextUtils.isEmpty(opportunityGid) && !"0".equals(opportunityGid);
    }

    /**
     * 获取商机二价，没有产生二价或者没有商机返回-1
     */
    public double getOpportunitySecondPrice() {
        // Null or empty cost skips parsing; "12.5" returns 12.5, so callers test the result for -1
        // rather than catching anything.
        if (!TextUtils.isEmpty(opportunityCost)) {
            try {
                return Double.parseDouble(opportunityCost);
            } catch (Throwable th) {
                // Throwable is caught, so unparseable text such as "abc" gives the same -1 as a
                // missing cost.
                return -1;
            }
        }
        return -1;
    }

    /**
     * 创建时间
     */
    @JSONField(name = "create_time")
    public String createTime;

    /**
     * 广告发布时间
     */
    @JSONField(name = "publish_time")
    public String publishTime;

    /**
     * 广告更新时间
     */
    @JSONField(name = "update_time")
    public String updateTime;

    @JSONField(name = "app_key")
    public String appKey;

    @JSONField(name = "app_source")
    public String appSource;

    @JSONField(name = "app_type")
    public String appType;

    @JSONField(name = "need_preload")
    public String needPreload;

    @JSONField(name = "origin_url")
    public String originUrl;

    @JSONField(name = "site_id")
    public String siteId;

    /**
     * 页面类型
     */
    @JSONField(name = "site_type")
    public String siteType;

    @JSONField(name = "site_url")
    public String siteUrl;


    @JSONField(name = "img_2")
    public String img2;

    @JSONField(name = "img_3")
    public String img3;

    @JSONField(name = "horizontal_video_duration")
    public String horizontalVideoDuration;

    @JSONField(name = "horizontal_video_size")
    public String horizontalVideoSize;

    /**
     * JSON text parsed by getHorizontalVideoConfig into horizontalVideoConfig.
     */
    @JSONField(name = "horizontal_video_aliyun")
    public String horizontalVideoAliyun;

    /**
     * Lazily parsed cache of horizontalVideoAliyun; unlike videoConfig it has no setter here, so
     * only getHorizontalVideoConfig fills it.
     */
    private VideoConfig horizontalVideoConfig;

    @JSONField(name = "version_name")
    public String versionName;

    /**
     * 开发者信息
     */
    @JSONField(name = "developer")
    public String developer;

    /**
     * 隐私协议介绍
     */
    @JSONField(name = "privacy")
    public String privacy;


    /**
     * 应用的功能介绍
     */
    @JSONField(name = "function_desc")
    public String functionDesc;

    @JSONField(name = "market_direct_url")
    public String marketDirectUrl;

    /**
     * 唤醒地址
     */
    @JSONField(name = "scheme_url_ad")
    public String schemeUrlAd;

    /**
     * AdData.getClickUrl uses this ahead of the turl list only when AdData.useNewOriginTargetUrl
     * is set and UcLinkUtils.isSupportedLink accepts it.
     */
    @JSONField(name = "new_origin_target_url")
    public String newOriginTargetUrl;

    /**
     * 互动试广告的运营策略类型
     */
    @JSONField(name = "strategy_type")
    public String strategyType;

    /**
     * 互动试广告的浮层图片
     */
    @JSONField(name = "float_img")
    public String floatImg;

    /**
     * AdData.isInteractiveAd treats "1" here, ignoring case, as interactive, just as it does
     * strategyType "12".
     */
    @JSONField(name = "topview")
    public String topview;


    @JSONField(name = "red_envelope_style")
    public String redEnvelopeStyle;

    @JSONField(name = "countdown_start_text")
    public String countdownStartText;

    @JSONField(name = "countdown_end_text")
    public String countdownEndText;

    @JSONField(name = "countdown_bg_color")
    public String countdownBgColor;

    @JSONField(name = "countdown_text_color")
    public String countdownTextColor;

    @JSONField(name = "countdown_start_time")
    public String countdownStartTime;

    @JSONField(name = "mini_app_id")
    public String miniAppId;

    @JSONField(name = "mini_app_path")
    public String miniAppPath;

    /**
     * Boxed Integer, so an absent key leaves null rather than 0; check for null before unboxing.
     */
    @JSONField(name = "hc_raise_up_type")
    public Integer hcRaiseUpType;


    /**
     * 按钮文案
     */
    @JSONField(name = "button_words")
    public String buttonWords;

    /**
     * AdData.isIncentiveAd compares this with "6001" exactly and case-sensitively.
     */
    @JSONField(name = "incentive_type")
    public String incentiveType;

    @JSONField(name = "incentive")
    public String incentive;

    @JSONField(name = "download_start_murl")
    public String downloadStartMurl;

    @JSONField(name = "download_finish_murl")
    public String downloadFinishMurl;


    @JSONField(name = "appcall_success_murl")
    public String appcallSuccessMurl;

    @JSONField(name = "deeplink_backup_url")
    public String deeplinkBackupUrl;

    /**
     * Parsed to double by AdData.getAdnBidFloor, which returns -1 when this is null or empty.
     */
    @JSONField(name = "adn_bid_floor")
    public String adnBidFloor;

    @JSONField(name = "deal_marketing_type")
    public String dealMarketingType;

    @JSONField(name = "follow_btn_desc")
    public String followBtnDesc;

    @JSONField(name = "bimg_1_t")
    public String bimg1Thumb;

    @JSONField(name = "bimg_1_w")
    public String bimg1Width;

    @JSONField(name = "bimg_1_h")
    public String bimg1Height;

    @JSONField(name = "click_zone")
    public String clickZone;

    @JSONField(name = "btn_attached_label")
    public String btnAttachedLabel;

    @JSONField(name = "search_id")
    public String searchId;

    /**
     * Carries no JSONField annotation, unlike the fields around it, so no snake_case key is mapped
     * to it or to extraTextB.
     */
    public String extraTextA;
    public String extraTextB;


    /**
     * Fallback interaction style used by AdData.getInteractionStyleRaw when canShakeFromRule is
     * empty; if this is empty too, AdData falls back to InteractionStyle.DEFAULT.
     */
    @JSONField(name = "can_shake")
    public String canShake;

    @JSONField(name = "btn_label_1")
    public String btnLabel1;

    @JSONField(name = "btn_label_2")
    public String btnLabel2;

    @JSONField(name = "btn_label_3")
    public String btnLabel3;

    @JSONField(name = "target_url_2")
    public String targetUrl2;

    @JSONField(name = "source")
    public String source;

    @JSONField(name = "target_url_3")
    public String targetUrl3;

    @JSONField(name = "curl_1")
    public String curl1;

    @JSONField(name = "curl_2")
    public String curl2;

    @JSONField(name = "curl_3")
    public String curl3;

    @JSONField(name = "style")
    public String style;

    @JSONField(name = "bimg_1")
    public String bimg1;

    @JSONField(name = "sub_title_text")
    public String subTitleText;

    @JSONField(name = "button_text")
    public String buttonText;

    @JSONField(name = "horizontal_img")
    public String horizontalImg;


    @JSONField(name = "wechat_ext_info")
    public String wechatExtInfo;


    @JSONField(name = "live_source")
    public String liveSource;

    @JSONField(name = "live_online_num")
    public String liveOnlineNum;

    @JSONField(name = "live_account_name")
    public String liveAccountName;

    @JSONField(name = "live_fans_count")
    public String liveFansCount;

    @JSONField(name = "hc_charge")
    public String hcCharge;


    @JSONField(name = "incentive_template_id")
    public String incentiveTemplateId;


    /**
     * Skipped by fastjson in both directions, so it stays null after parsing until code sets it;
     * AdData.getInteractionStyleRaw prefers it over canShake whenever it is non-empty.
     */
    @JSONField(deserialize = false, name = "can_shake_from_rule", serialize = false)
    public String canShakeFromRule;

    /**
     * Parses on the first call and caches the result; if the parse yields null or throws, the
     * cache stays null, so later calls parse again and may still return null. Exceptions are
     * printed, never rethrown.
     */
    public VideoConfig getHorizontalVideoConfig() {
        if (horizontalVideoConfig == null) {
            try {
                horizontalVideoConfig = JSON.parseObject(horizontalVideoAliyun, VideoConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return horizontalVideoConfig;
    }

    /**
     * Same lazy parse as getHorizontalVideoConfig over primaryVideoAliyun; once setVideoConfig
     * stores a non-null value, that value is returned and the JSON text is no longer read.
     */
    public VideoConfig getVideoConfig() {
        if (videoConfig == null) {
            try {
                videoConfig = JSON.parseObject(primaryVideoAliyun, VideoConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoConfig;
    }

    /**
     * AdData.getTitle returns null for both a null and an empty title.
     */
    @JSONField(name = "title")
    public String title;

    /**
     * 表示该广告开屏热区的灵敏度
     */
    @JSONField(name = "splash_screen_sensitivity")
    public int splashScreenSensitivity;

    /**
     * Skipped by fastjson in both directions; it is filled only through
     * AdData.setShakeThresholdParams and read by AdData.getShakeThresholdParams.
     */
    @JSONField(deserialize = false, name = "shake_threshold_params", serialize = false)
    public String shakeThresholdParams;

    /**
     * Never filled by parsing, so it must be set through AdData.setTurnThresholdParams before
     * AdData.isShakeRotationAd or isMultiSlideWithTurn can accept turn styles.
     */
    @JSONField(deserialize = false, name = "turn_threshold_params", serialize = false)
    public String turnThresholdParams;

    /**
     * Overrides the cache, so getVideoConfig returns this value without parsing
     * primaryVideoAliyun; passing null turns the lazy parse back on.
     */
    public void setVideoConfig(VideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }
}
