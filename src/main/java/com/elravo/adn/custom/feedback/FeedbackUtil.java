/*
 * Turns a FeedbackConfig into concrete feedback URLs and starts one CustomFeedBackHandler per URL.
 * Each handler gets the config's retry count, source type, callback and adapter. A config whose
 * source type is not SOURCE_TYPE_CUSTOM yields no URLs and sends nothing.
 */
package com.elravo.adn.custom.feedback;

import android.text.TextUtils;

import com.elravo.baseutil.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackUtil {

    private static final String TAG = "b";

    private static final int MAX_URL_LENGTH = 10240;

    private static final boolean DEBUG = false;

    public static void sendAll(FeedbackConfig config) {
        if (config == null) {
            return;
        }
        List<String> urls = getUrls(config);
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            // fillMacros returns null for a rejected URL or a missing session id, and such entries
            // are skipped here.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            CustomFeedBackHandler sender = new CustomFeedBackHandler(config.getRetryCount(), url, config.getSourceType());
            sender.send(config.getCallback(), config.getAdAdapter());
        }
    }

    private static List<String> getUrls(FeedbackConfig config) {
        if (config.getSourceType() != FeedbackConfig.SourceType.SOURCE_TYPE_CUSTOM) {
            return null;
        }

        return buildUrls(config);
    }

    private static List<String> buildUrls(FeedbackConfig config) {
        List<String> urls = new ArrayList<>();
        String url = config.getFeedbackUrl();
        String sessionKey = config.getSessionId();
        int price = config.getPrice();
        if (!TextUtils.isEmpty(url)) {
            // At most one URL is produced, taken from the config's feedback URL.
            urls.add(fillMacros(url, sessionKey, price));
        }
        return urls;
    }

    // 没有sessionId时返回null
    private static String fillMacros(String feedbackUrl, String sessionId, int price) {
        if (feedbackUrl == null) {
            return null;
        }

        if (feedbackUrl.length() > MAX_URL_LENGTH) {
            return null;
        }

        if (!feedbackUrl.toLowerCase().startsWith("http://") && !feedbackUrl.toLowerCase().startsWith("https://")) {
            return null;
        }

        String newUrl = null;
        if (StringUtil.isNotEmpty(sessionId)) {
            newUrl = feedbackUrl.replace("${AUCTION_ID}", sessionId);
        }

        newUrl =
                StringUtil.isNotEmpty(newUrl) ? newUrl.replace("${AUCTION_PRICE}", Integer.toString(price)) : newUrl;
        return newUrl;
    }
}
