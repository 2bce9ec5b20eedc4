// Stand-in for the Domob ad SDK: load and render results of a splash template.
package com.domob.sdk.platform.interfaces.ad;

public interface DMSplashAdListener {
    void onLoadSuccess(DMTemplateAd templateAd);

    void onLoadFail(int code, String msg);

    void onRenderSuccess(DMTemplateAd templateAd);

    void onRenderFail(int code, String msg);
}
