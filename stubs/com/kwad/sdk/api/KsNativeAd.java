// Stand-in for the Kuaishou ad SDK: a native ad drawn by the app, whose name, description and picture (standin.PlainPicture,
// saved in the app's cache) come from its slot; registering its views makes it shown, a tap on them a click.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import standin.PlainPicture;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getProductName() {
        return "Kuaishou " + posId;
    }

    public String getAdDescription() {
        return "Native ad of slot " + posId;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(PlainPicture.save(KsAdSDK.context, "ks-native-" + posId)));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAdClicked(v, KsNativeAd.this);
                            }
                        }
                    });
                }
            }
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(KsNativeAd.this);
                }
            }
        });
    }
}
