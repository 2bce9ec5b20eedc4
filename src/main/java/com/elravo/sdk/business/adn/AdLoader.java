package com.elravo.sdk.business.adn;

import com.elravo.api.AdError;

import java.util.List;

/** What a placement's network request gets: how many ads to fetch, from where, and whom to answer. */
public final class AdLoader {
    private AdLoader() {
    }

    public static class Request<T> {
        public int fetchCount;
        public boolean useCache;
        public boolean onlyCache;
        public Callback<T> callback;
    }

    public interface Callback<T> {
        void onAdLoaded(List<T> ads);

        void onRequestStart();

        void onError(AdError error);
    }
}
