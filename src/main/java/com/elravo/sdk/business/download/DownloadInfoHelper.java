package com.elravo.sdk.business.download;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

/**
 * The apk info fetcher under the name the network adapters use.
 */
public class DownloadInfoHelper extends AdApkInfoFetcher {

    public DownloadInfoHelper(AdEngine engine, AdnAdapter adapter, AppInfoProvider provider) {
        super(engine, adapter, provider);
    }

    public void prepare() {
        ensureFetched();
    }

    public interface AppInfoProvider extends AppInfoSource {
    }
}
