/*
 * Pushes extra data into TTAdSdk. uploadData runs at most once per process: after three seconds,
 * and only if the remote config's upCsjData equals 1, it asks GuidspService for a name. It maps
 * that name to a union_ad_channel JSON entry, passes it to TTAdSdk.updateAdConfig and reports it
 * through MidHitService. getData separately builds a personal_ads_type / is_shake_ads JSON array
 * string that callers pass on.
 */
package com.meltezo.adsdkgroup.sdkinit;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.mid.MidHitService;
import com.meltezo.adsdkgroup.mid.itf.MidCallBack;
import com.meltezo.adsdkgroup.service.GuidspService;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsjDataUploader {

    /**
     * Static process-wide guard, set before the job is scheduled. Later calls do nothing even when
     * the delayed job skips the upload or the lookup fails, and nothing in this class resets it.
     */
    public static boolean isSend;

    public static void uploadData(){
        if(!isSend){
            isSend = true;
            // The no-argument Handler constructor binds to the calling thread's Looper. uploadData
            // must therefore be called from a thread that has one, or the constructor throws.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The config flag is read when the delayed job runs, not when uploadData is
                    // called.
                    if (AdConfigData.getInstance().getConfig().upCsjData == 1) {
                        GuidspService.guiDsp(new MidCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // map the returned dsp name to a union_ad_channel value
                                String data="";
                                // The two equalsIgnoreCase names map to 103 and 101. A name
                                // starting with the lower-case prefix maps to 102; that prefix
                                // check is case-sensitive, so an upper-case variant falls to 104.
                                // Every other name also maps to 104.
                                if("kuaishou".equalsIgnoreCase(s)) {
                                    data = "[{\"name\":\"" + "union_ad_channel" + "\",\"value\":\"103"  + "\"}]";
                                }else if("guangdiantong".equalsIgnoreCase(s)){
                                    data = "[{\"name\":\"" + "union_ad_channel" + "\",\"value\":\"101"  + "\"}]";
                                }else if(s.startsWith("baidu")){
                                    data = "[{\"name\":\"" + "union_ad_channel" + "\",\"value\":\"102"  + "\"}]";
                                }else{
                                    data = "[{\"name\":\"" + "union_ad_channel" + "\",\"value\":\"104"  + "\"}]";
                                }
                                // The same data string goes both to TTAdSdk and to the hit report,
                                // so the two always carry identical values.
                                TTAdSdk.updateAdConfig(
                                        new TTAdConfig.Builder()
                                                .data(data).build());
                                MidHitService.hitGuidspRstUs(data,s);
                                ALog.d("adSdk 穿山甲上传数据 " + data);
                            }

                            // Failure is ignored. Because isSend is already true, no retry happens
                            // from this class.
                            @Override
                            public void onFailed(String s) {

                            }
                        });
                    }
                }
            },3000);

        }
    }

    /**
     * For example, getData("1","0") returns
     * [{"name":"personal_ads_type","value":"1"},{"name":"is_shake_ads","value":"0"}]. If building
     * the JSON throws, it prints the stack trace and returns "".
     */
    public static String getData(String personalAdsType,String isShakeAds){
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject personalAdsTypeJson = new JSONObject();
            personalAdsTypeJson.put("name", "personal_ads_type");
            personalAdsTypeJson.put("value", personalAdsType);
            JSONObject isShakeAdsJson = new JSONObject();
            isShakeAdsJson.put("name", "is_shake_ads");
            isShakeAdsJson.put("value", isShakeAds);
            jsonArray.put(personalAdsTypeJson);
            jsonArray.put(isShakeAdsJson);
            String data  = jsonArray.toString();
            ALog.d("adSdk 穿山甲上传数据 "+data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
