// Stand-in for the Pangle (CSJ) ad SDK: a self-rendered ad whose view is a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private final AdSlot slot;
    private View adView;

    TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The code id this ad was loaded for. */
    public String getCodeId() {
        return slot.getCodeId();
    }

    public View getAdView() {
        if (adView == null) {
            adView = createView(context);
        }
        return adView;
    }

    /** The ad's view: a plain placeholder. */
    View createView(Context context) {
        return StandIn.placeholder(context);
    }

    /** Clicks on the given views are reported; the show is reported once the container is registered. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAdClicked(v, TTNativeAd.this);
                            }
                        }
                    });
                }
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAdCreativeClick(v, TTNativeAd.this);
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
                    listener.onAdShow(TTNativeAd.this);
                }
            }
        });
    }

    public void destroy() {
        StandIn.remove(adView);
        adView = null;
    }
}
