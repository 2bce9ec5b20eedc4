package com.elravo.adn.base.web.js.jssdk.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.elravo.adn.base.web.WebKeys;
import com.elravo.adn.base.web.js.JsApiNames;
import com.elravo.adn.base.web.js.jssdk.JsCallback;
import com.elravo.adn.huichuan.uclink.UcLinkUtils;

import org.json.JSONObject;

/**
 * The JS-SDK calls of the SDK browser page: copy to clipboard, system share and the UC-link check.
 * Any other call (the phone sign-in calls included: there is no sign-in service here) is not
 * handled, so the bridge answers it with its failure.
 */
public class SdkJsApiHandler implements JsApiHandler {
    /** {@link JsCallback}: status 0 is success. */
    private static final int STATUS_OK = 0;

    private final Context context;

    public SdkJsApiHandler(Context context) {
        this.context = context;
    }

    @Override
    public Boolean handle(String event, JSONObject data, String callbackId, String sessionKey, int windowId,
                          String rawUrl, JsCallback callback) {
        if (JsApiNames.COPY_TO_CLIPBOARD.equals(event)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", data.optString("text")));
            callback.onResult(STATUS_OK, "");
        } else if (JsApiNames.SHARE.equals(event)) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, data.optString("text", data.optString(WebKeys.URL)));
            context.startActivity(Intent.createChooser(send, data.optString(WebKeys.TITLE, null)));
            callback.onResult(STATUS_OK, "");
        } else if (JsApiNames.IS_SUPPORT_UC_LINK.equals(event)) {
            callback.onResult(STATUS_OK, String.valueOf(UcLinkUtils.isSupportedLink(data.optString(WebKeys.URL))));
        } else {
            return false;
        }
        return true;
    }
}
