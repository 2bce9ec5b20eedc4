package com.elravo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.elravo.adn.base.web.NoahWebView;
import com.elravo.adn.base.web.js.jssdk.handler.SdkJsApiHandler;
import com.elravo.api.SdkActivityImpManager;

/**
 * The SDK's in-app browser: shows "ad_url", or the "html_content" when there is no URL, titled
 * "ad_title", in the SDK's {@link NoahWebView}; "bridge_imp" names the registered bridge object of
 * the page, which the page's script reaches as {@link BridgeWebImpl#JS_NAME} and whose calls
 * {@link SdkJsApiHandler} handles.
 */
public class SdkBrowserActivity extends Activity {
    private Object bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("ad_title");
        String url = intent.getStringExtra("ad_url");
        String html = intent.getStringExtra("html_content");
        String bridgeKey = intent.getStringExtra("bridge_imp");
        bridge = bridgeKey == null ? null : SdkActivityImpManager.get(bridgeKey);
        if (title != null) {
            setTitle(title);
        }
        NoahWebView webView = new NoahWebView(this);
        webView.setYScrollAble(true);
        webView.setWebViewClient(new WebViewClient());
        if (bridge instanceof BridgeWebImpl) {
            ((BridgeWebImpl) bridge).attach(webView);
            ((BridgeWebImpl) bridge).setHandler(new SdkJsApiHandler(this));
            webView.addJavascriptInterface(bridge, BridgeWebImpl.JS_NAME);
        }
        setContentView(webView);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
