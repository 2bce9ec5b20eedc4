/*
 * Holds the settings of one outgoing request: url, retries, timeout, headers and priority. Callers
 * create a Builder with the url, chain setters and addHeader, then call build, whose constructor
 * copies each builder field into the request. Only url and priority have getters here.
 */
package com.pririrex.exposer.framework.tanxc_if;

import java.util.HashMap;
import java.util.Map;

public class AsyncRequest {
    //请求地址
    private String url;
    //请求重试次数
    private int retries;
    //请求超时时间
    private int timeout;
    //请求header
    private Map<String, String> headers;
    //请求优先级
    private int priority;


    public AsyncRequest(Builder builder) {
        this.url = builder.url;
        this.priority = builder.priority;
        this.timeout = builder.timeout;
        this.retries = builder.retries;
        // Assigns the builder's own map rather than a copy, so the request and builder share one
        // map, which stays null if no header was added.
        this.headers = builder.headers;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return priority;
    }

    public static class Builder {
        private String url;
        private int retries;
        private int timeout;
        private Map<String, String> headers;
        /**
         * Priority starts at 3 unless setPriority is called, while retries and timeout start at 0.
         */
        private int priority = 3;

        public Builder(String url) {
            this.url = url;
        }


        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;

        }

        public Builder addHeader(String key, String value) {
            // The map is created only on the first header, and a repeated key overwrites the
            // earlier value.
            if (headers == null) {
                headers = new HashMap<>(16);
            }

            headers.put(key, value);
            return this;
        }

        public AsyncRequest build() {
            return new AsyncRequest(this);
        }
    }
}
