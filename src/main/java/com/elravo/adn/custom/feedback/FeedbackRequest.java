/*
 * Fires a single GET for a feedback URL, with 25-second connect and read timeouts, and passes the
 * result on to an optional callback. An empty URL returns at once without calling the callback.
 */
package com.elravo.adn.custom.feedback;

import android.text.TextUtils;

import com.elravo.sdk.common.net.request.Request;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.common.net.request.RequestError;
import com.elravo.sdk.common.net.request.RequestExecutor;
import com.elravo.sdk.common.net.request.Response;

public class FeedbackRequest {

    public static final int TIMEOUT_MS = 25 * 1000;

    public static final String NO_REDIRECT_SUFFIX = "&__should_not_follow_redirect__=1";

    public static void send(String url, final RequestCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        boolean shouldFollowRedirects;

        // 如果URL以NO_REDIRECT_SUFFIX结尾，去掉该后缀并且不跟随重定向
        if (url != null && url.endsWith(NO_REDIRECT_SUFFIX)) {
            shouldFollowRedirects = false;
            url = url.substring(0, url.length() - NO_REDIRECT_SUFFIX.length());
        } else {
            shouldFollowRedirects = true;
        }

        Request.Builder builder = Request.newBuilder();
        builder.url(url).get().connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).followRedirects(shouldFollowRedirects);

        RequestExecutor task = new RequestExecutor();
        task.newCall(builder.build()).enqueue(new RequestCallback() {
            @Override
            public void onFailure(Request request, RequestError coreError) {
                // 错误码3009时不回调
                if (coreError.getErrorCode() == 3009) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure(request, coreError);
                }
            }

            @Override
            public void onSuccess(Response result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

}
