package com.elravo.sdk.business.adn.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.sdk.business.engine.AdContext;

/**
 * Holds the container view an adapter's ad is shown in, created on first use.
 */
public class AdContainerHelper {
    private ViewGroup container;

    /** Returns the adapter's container; with clear, its current children are removed first. */
    public synchronized ViewGroup getAdContainer(AdnAdapter adapter, boolean clear) {
        if (container == null) {
            container = new FrameLayout(AdContext.getApplicationContext());
        } else if (clear) {
            container.removeAllViews();
        }
        return container;
    }
}
