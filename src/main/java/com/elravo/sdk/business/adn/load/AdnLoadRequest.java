package com.elravo.sdk.business.adn.load;

import com.elravo.api.AdError;

import java.util.List;

/**
 * What a template (reward, splash) network request receives: the callback of the load.
 */
public class AdnLoadRequest<T> {
    public Callback<T> callback;

    public interface Callback<T> {
        void startLoad();

        void onAdLoaded(List<T> ads);

        void onError(AdError error);
    }
}
