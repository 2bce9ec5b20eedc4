/*
 * Supplies the view group an ad is shown in, by asking the shared container helper for the
 * container tied to this adapter.
 */
package com.elravo.adn.domob;

import android.view.ViewGroup;

import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

public class DomobContainerAdapter extends AdnAdapter {
    public DomobContainerAdapter(AdProduct adProduct, AdnHost slot, AdEngine engine) {
        super(adProduct, slot, engine);
    }

    @Override
    public ViewGroup getContainerView() {
        // adContainerHelper is inherited from AdnAdapter, since this class declares no such field.
        return adContainerHelper.getAdContainer(this, false);
    }

}
