package com.meltezo.adsdkgroup.service;

import android.os.Handler;
import android.os.Looper;

import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.helper.Api;
import com.meltezo.adsdkgroup.mid.MidService;
import com.meltezo.adsdkgroup.mid.itf.MidCallBack;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the attribution service which DSP brought this user ("kuaishou", "guangdiantong", "baidu…").
 */
public class GuidspService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void guiDsp(final MidCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String dsp = null;
                String error = null;
                try {
                    MidService mid = MidService.getInstance();
                    HttpUrl url = HttpUrl.get(Api.getGuiYinHost() + "guiyin/dsp").newBuilder()
                            .addQueryParameter("product", mid.product)
                            .addQueryParameter("channel", mid.channel)
                            .addQueryParameter("oaid", mid.oaid)
                            .addQueryParameter("androidId", mid.androidId)
                            .build();
                    try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            dsp = new JSONObject(response.body().string()).optString("dsp", null);
                        }
                        if (dsp == null) {
                            error = "guiDsp http " + response.code();
                        }
                    }
                } catch (Exception e) {
                    error = "guiDsp " + e.getMessage();
                }
                ALog.d("adSdk guiDsp " + dsp + " " + error);
                final String d = dsp;
                final String err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (d != null) {
                            callBack.onSuccess(d);
                        } else {
                            callBack.onFailed(err);
                        }
                    }
                });
            }
        }.start();
    }
}
