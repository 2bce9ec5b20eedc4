// Stand-in for the Domob ad SDK: load and render results of a reward video template.
package com.domob.sdk.platform.interfaces.ad;

public interface DMRewardAdListener {
    void onLoadSuccess(DMTemplateAd templateAd);

    void onLoadFail(int code, String msg);

    void onRenderSuccess(DMTemplateAd templateAd);

    void onRenderFail(int code, String msg);
}
