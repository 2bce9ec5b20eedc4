package com.elravo.sdk.common.net.request;

/** Outcome of a request sent with {@link RequestExecutor}. */
public interface RequestCallback {
    void onFailure(Request request, RequestError error);

    void onSuccess(Response response);
}
