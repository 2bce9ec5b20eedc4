package com.elravo.sdk.common.net.request;

/** An HTTP request of the SDK: URL, method and transport settings. */
public class Request {
    final String url;
    final String method;
    final long connectTimeoutMs;
    final long readTimeoutMs;
    final boolean followRedirects;

    private Request(Builder b) {
        url = b.url;
        method = b.method;
        connectTimeoutMs = b.connectTimeoutMs;
        readTimeoutMs = b.readTimeoutMs;
        followRedirects = b.followRedirects;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private long connectTimeoutMs = 10_000;
        private long readTimeoutMs = 10_000;
        private boolean followRedirects = true;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            return this;
        }

        public Builder connectTimeout(long ms) {
            this.connectTimeoutMs = ms;
            return this;
        }

        public Builder readTimeout(long ms) {
            this.readTimeoutMs = ms;
            return this;
        }

        public Builder followRedirects(boolean follow) {
            this.followRedirects = follow;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
