/*
 * Represents one ad as parsed by fastjson from short JSON keys, with its content and action blocks
 * nested in adContent and adAction. Fields marked with serialize and deserialize off, such as
 * adSlot, videoView, extData and several boolean flags, exist only at runtime and are set by code
 * after parsing. Most getters delegate to adContent or adAction and return null, -1, 0 or false
 * when that block is missing. Interaction checks resolve a style string from canShakeFromRule,
 * then canShake, then InteractionStyle.DEFAULT. The shake and slide checks also need adSlot set
 * with interaction enabled and threshold params that ShakeUtils accepts.
 */
package com.elravo.adn.huichuan.data;

import android.text.TextUtils;

import com.elravo.adn.extend.constant.InteractionConstants.InteractionStyle;
import com.elravo.adn.huichuan.api.HcAdSlot;
import com.elravo.adn.huichuan.uclink.UcLinkUtils;
import com.elravo.adn.huichuan.view.feed.FeedVideoView;
import com.elravo.adn.huichuan.view.splash.ShakeUtils;
import com.elravo.baseutil.NumberUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdData {

    /**
     * Raw integers from "ind1" to "ind3"; each stays 0 when its key is absent.
     */
    @JSONField(name = "ind1")
    public int indicator1;

    @JSONField(name = "ind2")
    public int indicator2;

    @JSONField(name = "ind3")
    public int indicator3;

    /**
     * 广告类型
     */
    @JSONField(name = "style")
    public String style;

    @JSONField(name = "ad_content")
    public AdContent adContent;

    @JSONField(name = "ad_action")
    public AdAction adAction;

    @JSONField(name = "ad_id")
    public String adId;

    /**
     * Absent list keys leave these lists null, not empty; getLandingPageUrl and getClickUrl check
     * turl for null and empty before taking its first entry.
     */
    @JSONField(name = "curl")
    public List<String> curlUrls;

    /**
     * 公司的点击地址
     */
    @JSONField(name = "turl")
    public List<String> targetUrls;

    /**
     * 公司的视频地址
     */
    @JSONField(name = "vurl")
    public List<String> videoUrls;

    @JSONField(name = "hc_vurl")
    public List<String> hcVideoUrls;

    @JSONField(name = "t_vurl")
    public List<String> tVideoUrls;

    /**
     * Runtime-only view handle, skipped by fastjson in both directions.
     */
    @JSONField(deserialize = false, name = "video_view", serialize = false)
    public FeedVideoView videoView;

    @JSONField(name = "furl")
    public String fallbackUrl;

    @JSONField(name = "scheme_feedback_url")
    public String schemeFeedbackUrl;

    /**
     * 公司的结束地址
     */
    @JSONField(name = "eurl")
    public String endUrl;

    /**
     * Passed to adSlot to pick the fall and twist threshold params in isShakeRotationAd.
     */
    @JSONField(name = "ad_source_type")
    public int adSourceType;

    @JSONField(name = "wnurl")
    public String wnUrl;

    /**
     * 开始投放时间
     */
    @JSONField(name = "start_timestamp")
    public String startTimestamp;

    /**
     * 停止投放时间
     */
    @JSONField(name = "end_timestamp")
    public String endTimestamp;
    /**
     * 该物料的过期时间
     */
    @JSONField(name = "expired_time")
    public long expiredTime;

    /**
     * 预加载的形式
     */
    @JSONField(name = "preload_type")
    public String preloadType;

    /**
     * 当前广告是否有效
     */
    @JSONField(name = "ad_is_effect")
    public String adIsEffect;

    @JSONField(name = "video_play_url")
    public String videoPlayUrl;

    /**
     * Created non-null with each instance, so code can put entries without a null check; fastjson
     * neither fills nor writes it.
     */
    @JSONField(deserialize = false, name = "ext_data", serialize = false)
    public Map<String, String> extData = new HashMap<>();

    /**
     * 盒子广告请求对应的广告位
     */
    @JSONField(deserialize = false, name = "hc_ad_Slot", serialize = false)
    public HcAdSlot adSlot;

    @JSONField(deserialize = false, name = "is_test", serialize = false)
    public boolean isTest;

    /**
     * 是否是互动广告
     */
    public boolean isInteractiveAd() {
        // True when topview is "1" or strategyType is "12", both compared ignoring case; a missing
        // adContent gives false.
        return adContent != null && ("1".equalsIgnoreCase(adContent.topview)
                || "12".equalsIgnoreCase(adContent.strategyType));
    }

    /**
     * Requires a non-empty float image and then a non-empty style listed in
     * INTERACTIVE_SUPPORT_STYLES; for example, style "87" with a float image passes, but "86" does
     * not.
     */
    public boolean supportsInteractiveStyle() {
        String floatImageUrl = getFloatImageUrl();
        if (StringUtil.isEmpty(floatImageUrl)) { // 服务返回的浮层图片为空，则不进行浮层交互
            return false;
        }
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        return INTERACTIVE_SUPPORT_STYLES.contains(style);
    }

    public String getFloatImageUrl() {
        return adContent != null ? adContent.floatImg : null;
    }

    /**
     * Static, so fastjson ignores it whatever the annotation says; Arrays.asList gives a
     * fixed-size list that throws on add or remove.
     */
    @JSONField(deserialize = false, name = "hc_icon_interactive_support_styles", serialize = false)
    private static final List<String> INTERACTIVE_SUPPORT_STYLES = Arrays.asList(
            "85", "87", "92", "6055", "6056");

    /**
     * Compares the resolved style, after the DEFAULT fallback, with the four slide-unlock values;
     * unlike the rotation checks, it does not look at adSlot.
     */
    public boolean isSlideUnlockStyle() {
        String interactionStyle = getInteractionStyleValue();
        return InteractionStyle.SLIDE_UNLOCK_VERTICAL.value.equals(interactionStyle)
                || InteractionStyle.SLIDE_UNLOCK_HORIZONTAL.value.equals(interactionStyle)
                || InteractionStyle.SLIDE_UNLOCK_VERTICAL_LP.value.equals(interactionStyle)
                || InteractionStyle.SLIDE_UNLOCK_VERTICAL_BUTTON.value.equals(interactionStyle);
    }

    public boolean isShakeRotationAd() {
        // A missing adSlot, disabled interaction or a style that maps to no rotation type all give
        // false before the switch.
        if (adSlot == null || adSlot.isInteractionDisabled() || getRotationType() == null) {
            return false;
        }
        // MULTI_SLIDE_WITH_TURN can come back from getRotationType but has no case here, so it
        // ends at false; isMultiSlideWithTurn covers that style. Fall and twist params come from
        // adSlot, keyed by adSourceType, while turn params come from adContent.
        switch (getRotationType()) {
            case SHAKE_ROTATION_FALL:
                return ShakeUtils.isValidThresholdParams(adSlot.getFallThresholdParams(adSourceType));

            case SHAKE_ROTATION_TURN:
                return ShakeUtils.isValidThresholdParams(getTurnThresholdParams());

            case SHAKE_ROTATION_TWIST:
                return ShakeUtils.isValidThresholdParams(adSlot.getTwistThresholdParams(adSourceType));
        }

        return false;
    }

    /**
     * Uses the same adSlot gate as isShakeRotationAd, then requires the multi-slide-with-turn
     * style and turn params from adContent that ShakeUtils accepts.
     */
    public boolean isMultiSlideWithTurn() {
        if (adSlot == null || adSlot.isInteractionDisabled()) {
            return false;
        }
        String interactionStyle = getInteractionStyleValue();
        if (InteractionStyle.MULTI_SLIDE_WITH_TURN.value.equals(interactionStyle)) {
            return ShakeUtils.isValidThresholdParams(getTurnThresholdParams());
        }
        return false;
    }

    /**
     * Exact, case-sensitive match on "6001"; a null adContent or type gives false.
     */
    public boolean isIncentiveAd() {
        return adContent != null && TextUtils.equals("6001", adContent.incentiveType);
    }

    /**
     * This getter and the three after it return fields from adContent, or null when adContent is
     * missing.
     */
    public String getDownloadStartMurl() {
        if (adContent != null) {
            return adContent.downloadStartMurl;
        }
        return null;
    }

    public String getDownloadFinishMurl() {
        if (adContent != null) {
            return adContent.downloadFinishMurl;
        }
        return null;
    }

    public String getAppcallSuccessMurl() {
        if (adContent != null) {
            return adContent.appcallSuccessMurl;
        }
        return null;
    }

    public String getDeeplinkBackupUrl() {
        if (adContent != null) {
            return adContent.deeplinkBackupUrl;
        }
        return null;
    }

    /**
     * Returns -1 when adContent or the floor text is missing, so -1 means the floor is unset;
     * parsing the text is left to NumberUtil.
     */
    public double getAdnBidFloor() {
        if (adContent != null && StringUtil.isNotEmpty(adContent.adnBidFloor)) {
            return NumberUtil.parseDouble(adContent.adnBidFloor);
        }
        return -1;
    }

    /**
     * Returns -1 without adContent, but 0 when adContent exists and the JSON had no sensitivity
     * key, because the int field defaults to 0.
     */
    public int getSplashScreenSensitivity() {
        if (adContent != null) {
            return adContent.splashScreenSensitivity;
        }
        return -1;
    }

    /**
     * Prefers the runtime-set canShakeFromRule over the parsed canShake when it is non-empty;
     * returns null when adContent is missing.
     */
    public String getInteractionStyleRaw() {
        String interactionStyle = null;
        if (adContent != null) {
            if (StringUtil.isNotEmpty(adContent.canShakeFromRule)) {
                interactionStyle = adContent.canShakeFromRule;
            } else {
                interactionStyle = adContent.canShake;
            }
        }
        return interactionStyle;
    }

    public String getShakeThresholdParams() {
        if (adContent != null) {
            return adContent.shakeThresholdParams;
        }
        return null;
    }

    /**
     * Does nothing when adContent is null, so set params only after adContent exists;
     * setTurnThresholdParams behaves the same way.
     */
    public void setShakeThresholdParams(String shakeThresholdParams) {
        if (adContent != null) {
            adContent.shakeThresholdParams = shakeThresholdParams;
        }
    }

    public String getTurnThresholdParams() {
        if (adContent != null) {
            return adContent.turnThresholdParams;
        }
        return null;
    }

    public void setTurnThresholdParams(String turnThresholdParams) {
        if (adContent != null) {
            adContent.turnThresholdParams = turnThresholdParams;
        }
    }

    @JSONField(deserialize = false, name = "is_check_jinfan", serialize = false)
    public boolean checkJinfan = false;

    /**
     * Maps the resolved style string to one of four InteractionStyle constants, checked in the
     * order fall, turn, twist, multi-slide; any other value gives null.
     */
    private InteractionStyle getRotationType() {
        String interactionStyle = getInteractionStyleValue();
        if (InteractionStyle.SHAKE_ROTATION_FALL.value.equals(interactionStyle)) {
            return InteractionStyle.SHAKE_ROTATION_FALL;
        } else if (InteractionStyle.SHAKE_ROTATION_TURN.value.equals(interactionStyle)) {
            return InteractionStyle.SHAKE_ROTATION_TURN;
        } else if (InteractionStyle.SHAKE_ROTATION_TWIST.value.equals(interactionStyle)) {
            return InteractionStyle.SHAKE_ROTATION_TWIST;
        } else if (InteractionStyle.MULTI_SLIDE_WITH_TURN.value.equals(interactionStyle)) {
            return InteractionStyle.MULTI_SLIDE_WITH_TURN;
        }
        return null;
    }

    public String getInteractionStyleValue() {
        String rawValue = getInteractionStyleRaw();
        // A null or empty raw style becomes InteractionStyle.DEFAULT.value, so callers can compare
        // against style values without a null check.
        String value = StringUtil.isNotEmpty(rawValue) ? rawValue : InteractionStyle.DEFAULT.value;
        return value;
    }

    public int getVideoDuration() {
        if (adContent != null && adContent.primaryVideoDuration != null) {
            // Multiplies the parsed duration by 1000, so "15" gives 15000; 0 is passed to
            // NumberUtil.parseInt as the fallback, and a missing adContent or duration also gives
            // 0.
            return NumberUtil.parseInt(adContent.primaryVideoDuration, 0) * 1000;
        }
        return 0;
    }

    /**
     * Runtime-only and true by default; fastjson leaves it untouched.
     */
    @JSONField(name = "auto_go_open", serialize = false, deserialize = false)
    public boolean autoGoOpen = true;

    /**
     * Exact, case-sensitive comparison, with a null adAction or action giving false; isTabAction
     * does the same for "tab".
     */
    public boolean isDownloadAction() {
        return adAction != null && TextUtils.equals("download", adAction.action);
    }

    public boolean isTabAction() {
        return adAction != null && TextUtils.equals("tab", adAction.action);
    }

    public boolean hasScheme() {
        return adContent != null && !TextUtils.isEmpty(adContent.scheme);
    }

    public String getTitle() {
        if (adContent != null && !TextUtils.isEmpty(adContent.title)) {
            return adContent.title;
        }
        return null;
    }

    public int getTitleLength() {
        String title = getTitle();
        return title == null ? 0 : title.length();
    }

    public boolean isLiveSupported() {
        if (adContent == null) {
            return false;
        }

        return "1".equals(adContent.supportLive);
    }

    /**
     * Needs the runtime flag useNewOriginTargetUrl plus a non-empty newOriginTargetUrl that
     * UcLinkUtils.isSupportedLink accepts; hasValidOriginUrl below runs the same link checks
     * without the flag.
     */
    public static boolean hasValidNewOriginUrl(AdData adData) {
        return adData != null && adData.useNewOriginTargetUrl && adData.adContent != null
                && !TextUtils.isEmpty(adData.adContent.newOriginTargetUrl)
                && UcLinkUtils.isSupportedLink(adData.adContent.newOriginTargetUrl);
    }

    public static boolean hasValidOriginUrl(AdData adData) {
        return adData != null && adData.adContent != null
                && !TextUtils.isEmpty(adData.adContent.newOriginTargetUrl)
                && UcLinkUtils.isSupportedLink(adData.adContent.newOriginTargetUrl);
    }

    /**
     * Returns the first turl entry or null; unlike getClickUrl, it ignores newOriginTargetUrl and
     * returns null rather than an empty string when there is no entry.
     */
    public String getLandingPageUrl() {
        if (targetUrls != null && !targetUrls.isEmpty()) {
            return targetUrls.get(0);
        }
        return null;
    }

    /**
     * Picks newOriginTargetUrl when hasValidNewOriginUrl passes, then the first turl entry, and
     * otherwise an empty string; for example, with the flag off and turl ["a","b"], it returns
     * "a".
     */
    public String getClickUrl() {
        if (hasValidNewOriginUrl(this)) {
            return adContent.newOriginTargetUrl;
        } else if (targetUrls != null && targetUrls.size() > 0) {
            return targetUrls.get(0);
        } else {
            return "";
        }
    }

    /**
     * Off by default and never parsed, so code must set it before getClickUrl will use
     * newOriginTargetUrl.
     */
    @JSONField(name = "use_new_origin_target_url", serialize = false, deserialize = false)
    public boolean useNewOriginTargetUrl;
}
