package com.elravo.sdk.business.adn;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/**
 * Base of the rewarded video placements. The loaded list reaches {@link #onAdResponse(List)},
 * which reports the ad through {@link #onTemplateResult}.
 */
public abstract class RewardAdnBase<T> extends TemplateAdnBase<T> {
    protected List<T> adList;

    protected RewardAdnBase(AdnConfig config, AdEngine engine) {
        super(config, engine);
    }

    @Override
    protected void prepareAds(List<T> ads) {
        onAdResponse(ads);
    }

    protected void onAdResponse(List<T> ads) {
        adList = ads;
    }

    protected void trackClose(AdnAdapter adapter) {
        onAdClosed(adapter);
    }

    public abstract void show();

    public abstract void destroy();

    public abstract void pause();

    public abstract void resume();
}
