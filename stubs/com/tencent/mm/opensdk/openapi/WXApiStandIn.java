// Stand-in for the WeChat OpenSDK (sign-in): answers requests as WeChat would, by starting <package>.wxapi.WXEntryActivity with the response.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

final class WXApiStandIn implements IWXAPI {
    /** The SDK level the simulated WeChat reports (recent enough for every feature the app checks). */
    static final int SUPPORT_API = 0x28000000;
    private static final String PREFS = "wx_opensdk_standin";
    private static final String KEY_OPEN_ID = "openid";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp r = new SendAuth.Resp();
            r.state = ((SendAuth.Req) req).state;
            if (!WXAPIFactory.answerUserCancel) {
                r.code = openId(context) + "." + random(24);
            }
            resp = r;
        } else if (req instanceof WXOpenBusinessView.Req) {
            WXOpenBusinessView.Resp r = new WXOpenBusinessView.Resp();
            r.businessType = ((WXOpenBusinessView.Req) req).businessType;
            resp = r;
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        resp.errCode = WXAPIFactory.answerUserCancel ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null || !extras.containsKey(BaseReq.Keys.TYPE)) {
            return false;
        }
        switch (extras.getInt(BaseReq.Keys.TYPE)) {
            case SendAuth.TYPE:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case WXOpenBusinessView.TYPE:
                handler.onResp(new WXOpenBusinessView.Resp(extras));
                return true;
            default:
                return false;
        }
    }

    static synchronized String openId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_OPEN_ID, null);
        if (id == null) {
            id = "o" + random(27);
            prefs.edit().putString(KEY_OPEN_ID, id).apply();
        }
        return id;
    }

    private static String random(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }
}
