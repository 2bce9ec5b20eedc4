package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.elravo.api.AdError;
import com.elravo.api.NoahSdk;
import com.elravo.api.RequestInfo;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.RewardAdnBase;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.engine.AdEngine2;
import com.elravo.sdk.service.ServiceLocator;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Ali (Noah) reward video (1104): the Noah SDK (started by AliSdkInit) loads the slot posId through
 * its engine; the best ad it hands back is shown by its network placement.
 */
public class CAdVideoAliReward extends CAdVideoData<AdnAdapter> {
    public CAdVideoAliReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        if (ServiceLocator.getAdContext() == null || NoahSdk.getConfig() == null) {
            if (callBack != null) callBack.onAdFail("ali sdk not init");
            return;
        }
        AdEngine request = new AdEngine(ServiceLocator.getAdContext(), NoahSdk.getConfig().getAppKey(), config.getPosId(),
                new RequestInfo(), 0, 0, activity, new AdEngine.Listener() {
            @Override
            public void onAdLoaded(List<AdnAdapter> ads) {
                adEntity = ads.get(0);
                adEntity.setEventListener(new AdnAdapter.EventListener() {
                    @Override
                    public void onAdClicked() {
                        fireClick(null);
                    }

                    @Override
                    public void onAdClosed() {
                        fireClose();
                    }

                    @Override
                    public void onAdEvent(int event, Object extra) {
                        if (event == 1) {
                            fireShow();
                        } else if (event == 3) {
                            fireReward();
                        } else if (event == 4) {
                            fireComplete();
                        } else if (event == 10) {
                            fireSkip();
                        }
                    }
                });
                if (callBack != null) callBack.onAdLoad(CAdVideoAliReward.this);
            }

            @Override
            public void onAdError(AdError error) {
                if (callBack != null) callBack.onAdFail("ali reward fail " + error.getErrorCode() + error.getErrorMessage());
            }
        });
        AdEngine2.getInstance().submit(request);
    }

    @Override
    public boolean isValid() {
        return adEntity != null && !adEntity.isDestroyed();
    }

    @Override
    public void showAd(Activity activity) {
        AdnHost host = adEntity.getAdnHost();
        if (host instanceof RewardAdnBase) {
            ((RewardAdnBase<?>) host).show();
        }
    }
}
