package com.elravo.webview;

import android.webkit.JavascriptInterface;

import com.elravo.adn.base.web.js.jssdk.IJsApiInterface;
import com.elravo.adn.base.web.js.jssdk.JsCallback;
import com.elravo.adn.base.web.js.jssdk.handler.HandlerProvider;
import com.elravo.adn.base.web.js.jssdk.handler.JsApiHandler;
import com.elravo.baseutil.ThreadHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge object of one SDK browser page, registered by key with SdkActivityImpManager. The
 * page reaches it as {@link #JS_NAME}: {@link #invoke} hands a JS-SDK call to the page's handler,
 * whose answer goes back through the page's sdkCallback; a call no handler takes fails.
 */
public class BridgeWebImpl implements HandlerProvider {
    public static final String JS_NAME = "noahJsBridge";
    public static final int STATUS_FAILED = -1;

    private volatile IJsApiInterface page;
    private volatile JsApiHandler handler;

    /** The page (its web view) the calls come from and the answers go to. */
    public void attach(IJsApiInterface page) {
        this.page = page;
    }

    public void setHandler(JsApiHandler handler) {
        this.handler = handler;
    }

    @Override
    public JsApiHandler getHandler() {
        return handler;
    }

    /** Called by the page's script (on the web view's JS thread); handled on the main thread. */
    @JavascriptInterface
    public void invoke(final String event, final String data, final String callbackId, final int windowId) {
        ThreadHelper.post(ThreadHelper.THREAD_MAIN, new Runnable() {
            @Override
            public void run() {
                final IJsApiInterface target = page;
                if (target == null) {
                    return;
                }
                JsCallback callback = new JsCallback() {
                    @Override
                    public void onResult(int status, String content) {
                        target.sendCallback(callbackId, status, content == null ? "" : content, windowId);
                    }
                };
                JsApiHandler h = handler;
                Boolean handled = null;
                try {
                    if (h != null) {
                        handled = h.handle(event, new JSONObject(data == null || data.isEmpty() ? "{}" : data), callbackId,
                                null, windowId, target.getCallerUrl(), callback);
                    }
                } catch (JSONException e) {
                    callback.onResult(STATUS_FAILED, "bad data for " + event);
                    return;
                }
                if (!Boolean.TRUE.equals(handled)) {
                    callback.onResult(STATUS_FAILED, "unsupported " + event);
                }
            }
        });
    }
}
