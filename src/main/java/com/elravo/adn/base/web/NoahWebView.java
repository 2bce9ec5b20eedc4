/*
 * A WebView that sets up its own settings on creation and serves as the native side of a JS API
 * interface. Each constructor calls init, which applies configSettings. Script going to the page,
 * whether an injected bridge or a callback result, passes through executeJs, which tries
 * evaluateJavascript first and falls back to loadUrl. Vertical scrolling stays locked until
 * setYScrollAble(true) is called.
 */
package com.elravo.adn.base.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class NoahWebView extends WebView implements IJsApiInterface {

    private static final String JS_LOG_TAG = "noah-js";

    /**
     * Set by onLoadError; nothing in this class resets it, so once it is true it stays true for
     * the life of the view.
     */
    private boolean loadError;
    private boolean yScrollAble = false;

    public NoahWebView(Context context) {
        super(context);
        init();
    }

    public NoahWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NoahWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        configSettings();
    }

    public void setUa(String ua) {
        getSettings().setUserAgentString(ua);
    }

    public void onLoadError() {
        loadError = true;
    }

    public boolean isLoadError() {
        return loadError;
    }

    private void configSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Uses cached resources even when they are stale, and reaches the network only on a cache
        // miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(getContext().getDir("db", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheMaxSize(1024l * 1024l * 5l);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    public void setYScrollAble(boolean able) {
        yScrollAble = able;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With vertical scrolling off, scrollTo keeps the new horizontal offset but forces y to 0,
        // and the superclass is not told of the scroll. For example, a fling to (30, 400) ends at
        // (30, 0).
        if (!yScrollAble) {
            scrollTo(l, 0);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void injectJsSdkBridge(String jsBridge) {
        executeJs("javascript:" + jsBridge);
    }

    @Override
    public String getCallerUrl() {
        return "";
    }

    @Override
    public void sendEvent(String eventName, JSONObject object) {
        Log.d(JS_LOG_TAG,
                "sendEvent eventName = " + eventName + " object = " + (object != null ? object.toString() : "null"));
    }

    @Override
    public void sendCallback(String callbackId, int status, String content, int windowId) {
        Log.d(JS_LOG_TAG,
                "sendCallback callbackId = " + callbackId + " status = " + status + " result = " + content +
                        "windowId = " + windowId);
        // Example: id 7, status 1 and content "a b" give
        // javascript:UCShellJava.sdkCallback('7',1,'a%20b');
        StringBuilder url = new StringBuilder("javascript:UCShellJava.sdkCallback('");
        url.append(callbackId).append("',").append(status);
        url.append(",'");
        try {
            // URLEncoder writes spaces as '+', so '+' is swapped for %20. A real '+' in the
            // content has already become %2B, and quotes are escaped, so the content stays inside
            // its quoted argument.
            String encodedContent = URLEncoder.encode(content, "UTF-8").replace("+", "%20");
            url.append(encodedContent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url.append("');");
        executeJs(url.toString());
    }

    @Override
    public void sendCallback(String jsStatement) {
        Log.d(JS_LOG_TAG,
                "sendCallback js = " + jsStatement);
        // The statement is passed to loadUrl unchanged, so it runs as script only if it already
        // starts with javascript:.
        loadUrl(jsStatement);
    }

    private void executeJs(String js) {
        try {
            // The null callback discards any value the script returns. If the call throws, the
            // script is sent through loadUrl instead.
            super.evaluateJavascript(js, null);
        } catch (Throwable t) {
            loadUrl("javascript:" + js);
        }
    }
}
