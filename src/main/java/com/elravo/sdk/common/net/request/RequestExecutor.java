package com.elravo.sdk.common.net.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Sends the SDK's requests over OkHttp. */
public class RequestExecutor {
    public RequestCall newCall(Request request) {
        return new RequestCall(request);
    }

    /** One prepared request. */
    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /** Sends in the background; the callback hears success (2xx/3xx) or failure. */
        public void enqueue(final RequestCallback callback) {
            // A client of its own takes the platform's trust settings as they are when it is sent.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(request.connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(request.readTimeoutMs, TimeUnit.MILLISECONDS)
                    .followRedirects(request.followRedirects)
                    .followSslRedirects(request.followRedirects)
                    .build();
            okhttp3.Request http = new okhttp3.Request.Builder().url(request.url).method(request.method, null).build();
            client.newCall(http).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(request, new RequestError(-1, e.getMessage()));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try (okhttp3.Response r = response) {
                        if (r.code() >= 400) {
                            callback.onFailure(request, new RequestError(r.code(), r.message()));
                        } else {
                            callback.onSuccess(new Response(r.code(), r.body() == null ? null : r.body().string()));
                        }
                    }
                }
            });
        }
    }
}
