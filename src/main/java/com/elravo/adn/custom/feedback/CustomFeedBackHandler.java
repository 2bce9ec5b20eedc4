/*
 * Sends one feedback URL on a background thread and retries at once on failure until a retry
 * budget runs out. send reports a start event, then sendAsync hands the work to AsyncExecutor,
 * where sendWithRetry issues the request through FeedbackRequest. The outcome of each attempt goes
 * to the caller's callback, to the adapter's ad task as a state, and to JsonUtil as a result
 * report. The retry counter belongs to the instance, so a second send on the same instance draws
 * on the same budget.
 */
package com.elravo.adn.custom.feedback;

import com.elravo.baseutil.AsyncExecutor;
import com.elravo.baseutil.Logger;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.common.net.request.Request;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.common.net.request.RequestError;
import com.elravo.sdk.common.net.request.Response;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class CustomFeedBackHandler {

    private static final String TAG = "CustomFeedBackHandler";

    private static final boolean DEBUG = true;

    /**
     * Counts retries left, not attempts: a value of 2 allows up to three requests in total.
     */
    private AtomicInteger retryCount;

    private String feedbackUrl;
    private int sourceType;

    public CustomFeedBackHandler(int retryCount, String feedbackUrl, int sourceType) {
        this.retryCount = new AtomicInteger(retryCount);
        this.feedbackUrl = feedbackUrl;
        this.sourceType = sourceType;
    }

    public void send(final RequestCallback callback, final AdnAdapter adnAdapter) {
        reportStart(adnAdapter);
        sendAsync(feedbackUrl, callback, adnAdapter);
    }

    private void sendAsync(final String url, final RequestCallback callback, final AdnAdapter adnAdapter) {
        AsyncExecutor.execute(new Runnable() {

            @Override
            public void run() {
                sendWithRetry(url, false, callback, adnAdapter);
            }
        });
    }

    private void sendWithRetry(final String url, final boolean isRetry, final RequestCallback callback, final AdnAdapter adnAdapter) {
        if (DEBUG) {
            Logger.d(TAG, "【Custom】【FeedBack】invoke url=" + url);
            Logger.d(TAG, "【Custom】【FeedBack】invoke isRetry=" + isRetry);
        }
        // FeedbackRequest drops failures with error code 3009, and empty URLs, without any
        // callback. Such a send therefore ends with no retry and no result report.
        FeedbackRequest.send(url, new RequestCallback() {
            @Override
            public void onFailure(Request request, RequestError coreError) {
                if (callback != null) {
                    callback.onFailure(request, coreError);
                }

                // Retries start straight from the failure callback, with no delay. Example with a
                // count of 2: fail, count 1, retry; fail, count 0, retry; fail, stop. The caller's
                // onFailure runs on every failed attempt, not only the last one.
                if (retryCount.get() > 0) {
                    retryCount.decrementAndGet();
                    sendWithRetry(url, true, callback, adnAdapter);
                } else {
                    if (DEBUG) {
                        Logger.e(TAG, "【Custom】【FeedBack】retry complete fail url=" + url);
                    }
                }

                // A failure result is reported for every failed attempt, including attempts
                // followed by a retry. Without a RequestError the code is -1.
                reportResult(adnAdapter, false, coreError != null ? coreError.getErrorCode() : -1);
            }

            @Override
            public void onSuccess(Response result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                if (DEBUG) {
                    Logger.d(TAG, "【Custom】【FeedBack】success url=" + url);
                }

                reportResult(adnAdapter, true, result != null ? result.getCode() : -1);
            }
        });
    }

    private void reportStart(AdnAdapter adnAdapter) {
        // Reporting needs both an ad task and adn info. If either is missing, the start and result
        // events are skipped without notice.
        if (adnAdapter != null && adnAdapter.getAdTask() != null && adnAdapter.getAdnInfo() != null) {
            JsonUtil.reportFeedbackStart(adnAdapter.getAdTask(), adnAdapter.getAdnInfo(), sourceType, null);
        }
    }

    private void reportResult(AdnAdapter adnAdapter, boolean isSuccess, int errorCode) {
        if (adnAdapter != null && adnAdapter.getAdTask() != null && adnAdapter.getAdnInfo() != null) {
            if (isSuccess) {
                // Success notifies state 210 and failure notifies 211, each with the adn name and
                // placement id.
                notifyAdapter(adnAdapter, 210, adnAdapter.getAdnInfo());
            } else {
                notifyAdapter(adnAdapter, 211, adnAdapter.getAdnInfo());
            }
            JsonUtil.reportFeedbackResult(adnAdapter.getAdTask(), adnAdapter.getAdnInfo(), sourceType, isSuccess, errorCode, feedbackUrl);
        }
    }

    private void notifyAdapter(AdnAdapter adnAdapter, int stateCode, AdnConfig adnInfo) {
        if (adnAdapter.getAdTask() != null && stateCode >= 0) {
            adnAdapter.getAdTask().notifyState(stateCode, new String[]{adnInfo.getAdnName(), adnInfo.getPlacementId()});
        }
    }

}
