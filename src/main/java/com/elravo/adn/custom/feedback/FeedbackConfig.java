/*
 * Holds the parameters for one feedback send, filled through chained setters that each return
 * this. FeedbackUtil.sendAll reads it to build the URL and one sender per URL. Only configs whose
 * source type is SourceType.SOURCE_TYPE_CUSTOM are sent.
 */
package com.elravo.adn.custom.feedback;

import com.elravo.baseutil.StringUtil;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.util.AssertUtil;

public class FeedbackConfig {

    private String feedbackUrl;
    private int price;
    private String sessionId;
    private RequestCallback callback;
    private int sourceType;
    /**
     * Counts retries after the first failed request, so the default allows up to three requests.
     */
    private int retryCount = 2; // 默认值2
    private AdnAdapter adAdapter;

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public FeedbackConfig setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public FeedbackConfig setPrice(int price) {
        this.price = price;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FeedbackConfig setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public FeedbackConfig setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public int getSourceType() {
        return sourceType;
    }

    public FeedbackConfig setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public FeedbackConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Copies field by field; the callback and the adapter are shared references, not duplicated.
     * With an empty feedbackUrl it calls AssertUtil.fail and, if that returns, hands back a fresh
     * config that holds only defaults, such as a retry count of 2.
     */
    public FeedbackConfig copy() {
        FeedbackConfig copyConfig = new FeedbackConfig();
        if (StringUtil.isEmpty(feedbackUrl)) {
            AssertUtil.fail("feedbackUrl can not be null");
            return copyConfig;
        }
        copyConfig.feedbackUrl = feedbackUrl;
        copyConfig.price = price;
        copyConfig.sessionId = sessionId;
        copyConfig.retryCount = retryCount;
        copyConfig.callback = callback;
        copyConfig.sourceType = sourceType;
        copyConfig.adAdapter = adAdapter;
        return copyConfig;
    }

    /**
     * Used here as a holder for source type constants. The value 100 is the only one FeedbackUtil
     * accepts.
     */
    public @interface SourceType {

        // 自定义来源
        int SOURCE_TYPE_CUSTOM = 100;
    }

    public AdnAdapter getAdAdapter() {
        return adAdapter;
    }

    public FeedbackConfig setAdAdapter(AdnAdapter adAdapter) {
        this.adAdapter = adAdapter;
        return this;
    }
}
