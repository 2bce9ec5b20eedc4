/*
 * Turns the current ad caches into JSON arrays of {adType, ecpm, isCache} entries and sends them
 * as "debugReqEnv" hits, to help locate problems. The data comes from AdCacheManager's per-key
 * video lists, BiddingCacheService.bidDataList and FullScreenAdCacheManager; each helper merges
 * its sources, sorts by ecpm and serializes the result. Several builders return "" or null unless
 * isSendDebugLog() is true, which it is when the stored sendDebugLog preference, ALog.enableDebug
 * or the remote config's uploadDebug == 1 is set. Most builders catch exceptions and return "",
 * null or 0 instead.
 */
package com.meltezo.adsdkgroup.service;

import android.util.Log;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.helper.Pref;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.FullScreenAdCacheManager;
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告功能支持多样化，该上报专用于定位问题
 */
public class DebugHitReportService {
    /**
     * Preference key written by setSendDebugLog and read by isSendDebugLog.
     */
    private static String sendDebugLogKey = "sendDebugLog";

    /**
     * Not gated by isSendDebugLog and not sorted, so it keeps the collection's order. Ecpm is
     * stored as a string, so a null ecpm becomes "null". Any exception, including a null
     * collection, returns null rather than "".
     */
    public static String getSplashStr(Collection<CAdSplashData> collCacheData){
        try{
            JSONArray jsonArray = new JSONArray();
            for(CAdSplashData data : collCacheData) {
                JSONObject object = new JSONObject();
                object.put("adType", data.getAdType());
                object.put("ecpm", data.getECPM() + "");
                object.put("isCache", data.isCache());
                jsonArray.put(object);
            }
            String cacheStr = jsonArray.toString();
            return cacheStr;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Sorts the caller's list in place, lowest ecpm first, treating a null ecpm as 0. The ecpm
     * written out comes from config.getAdExt().ecpm, not from getECPM().
     */
    public static String getBidCacheInfos(List<CAdVideoData> dataList){
        try {
            if (!isSendDebugLog()) {
                return "";
            }
            Collections.sort(dataList, new Comparator<CAdVideoData>() {
                @Override
                public int compare(CAdVideoData cAdVideoData, CAdVideoData t1) {
                    int ecpm1 = cAdVideoData.getECPM() == null ? 0 : new Double(cAdVideoData.getECPM()).intValue();
                    int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                    // Subtraction gives ascending order: ecpm 30 against 50 yields -20, so the 30
                    // entry comes first.
                    return ecpm1 - ecpm2;
                }            });
            JSONArray jsonArray = new JSONArray();
            for(CAdVideoData data : dataList) {
                JSONObject object = new JSONObject();
                object.put("adType", data.getAdType());
                object.put("ecpm", data.getConfig().getAdExt().ecpm);
                object.put("isCache", data.isCache());
                jsonArray.put(object);
            }
            String cacheStr = jsonArray.toString();
            return cacheStr;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Same as getBidCacheInfos but for CAdData, writing the getECPM() value directly. The caller's
     * list is reordered too.
     */
    public static String getBidCCacheInfos(List<CAdData> dataList){
        try {
            if (!isSendDebugLog()) {
                return "";
            }
            Collections.sort(dataList, new Comparator<CAdData>() {
                @Override
                public int compare(CAdData cAdVideoData, CAdData t1) {
                    int ecpm1 = cAdVideoData.getECPM() == null ? 0 : new Double(cAdVideoData.getECPM()).intValue();
                    int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                    return ecpm1 - ecpm2;
                }            });
            JSONArray jsonArray = new JSONArray();
            for(CAdData data : dataList) {
                JSONObject object = new JSONObject();
                object.put("adType", data.getAdType());
                object.put("ecpm", data.getECPM());
                object.put("isCache", data.isCache());
                jsonArray.put(object);
            }
            String cacheStr = jsonArray.toString();
            return cacheStr;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Not gated: the flag is only logged, so the string is always built. It collects the passed ad
     * (if non-null), every AdCacheManager list and bidDataList, then writes them highest ecpm
     * first. Example: passed ad 20, cached 50, bid 35 gives the order 50, 35, 20.
     */
    public static String getCacheInfos(CAdVideoData cAdVideoData){

        try {
            // Logs the negated flag, so it prints true when debug reporting is off.
            Log.d("ad_action_hit_fix", "old logic result: " + !isSendDebugLog());

            List<CAdVideoData> dataList = new ArrayList<>();
            if(cAdVideoData != null){
                dataList.add(cAdVideoData);
            }
            Map<Integer,List<CAdVideoData>> hmap = AdCacheManager.getInstance().getVideoCacheMapList();
            Set<Integer> set = hmap.keySet();
            for(int key:set) {
                List<CAdVideoData> dtl = hmap.get(key);
                if (dtl != null && dtl.size() > 0) {
                    dataList.addAll(dtl);
                }
                if(dataList.size()>1) {
                    // This in-loop comparator unboxes getECPM() directly, so a null ecpm throws
                    // here and the catch returns "".
                    Collections.sort(dataList, new Comparator<CAdVideoData>() {
                        @Override
                        public int compare(CAdVideoData cAdVideoDataTemp, CAdVideoData t1) {
                            int ecpm1 = cAdVideoDataTemp.getECPM();
                            int ecpm2 = t1.getECPM();
                            return ecpm2 - ecpm1;
                        }
                    });
                }
            }
            if(BiddingCacheService.getInstance().bidDataList!=null && BiddingCacheService.getInstance().bidDataList.size()>0){
                dataList.addAll(BiddingCacheService.getInstance().bidDataList);
            }
            if (dataList.size() > 1) {
                // The final null-safe sort covers the bid entries added after the loop and fixes
                // the overall order as highest first.
                Collections.sort(dataList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData cAdVideoDataTemp, CAdVideoData t1) {
                        int ecpm1 = cAdVideoDataTemp.getECPM() == null ? 0 : new Double(cAdVideoDataTemp.getECPM()).intValue();
                        int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                        return ecpm2 - ecpm1;
                    }            });
            }
            JSONArray jsonArray = new JSONArray();
            for(CAdVideoData data : dataList) {
                JSONObject object = new JSONObject();
                object.put("adType", data.getAdType());
                object.put("ecpm", data.getECPM());
                object.put("isCache", data.isCache());
                jsonArray.put(object);
            }
            String cacheStr = jsonArray.toString();
            Log.d("ad_action_hit_fix", "cacheInfoStr: " + cacheStr);

            return cacheStr;
        }catch (Exception e){
            // Any failure is logged with its stack trace, and the method returns "".
            Log.d("ad_action_hit_fix", "Exception!!!");
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Merges the same sources as getCacheInfos except for a passed ad, and returns a new list
     * sorted lowest ecpm first. It is not gated and has no try, so exceptions reach the caller.
     */
    public static List<CAdVideoData> getAllVideoList() {
        List<CAdVideoData> dataList = new ArrayList<>();
        Map<Integer, List<CAdVideoData>> hmap = AdCacheManager.getInstance().getVideoCacheMapList();
        Set<Integer> set = hmap.keySet();
        for (int key : set) {
            List<CAdVideoData> dtl = hmap.get(key);
            if (dtl != null && dtl.size() > 0) {
                dataList.addAll(dtl);
            }
            if (dataList.size() > 1) {
                Collections.sort(dataList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData cAdVideoDataTemp, CAdVideoData t1) {
                        // Null ecpm counts as 0 here, so this in-loop sort does not throw on null.
                        int ecpm1 = cAdVideoDataTemp.getECPM() == null ? 0 : cAdVideoDataTemp.getECPM();
                        int ecpm2 = t1.getECPM() == null ? 0 : t1.getECPM();
                        return ecpm1 - ecpm2;
                    }
                });
            }
        }
        if (BiddingCacheService.getInstance().bidDataList != null && BiddingCacheService.getInstance().bidDataList.size() > 0) {
            dataList.addAll(BiddingCacheService.getInstance().bidDataList);
        }
        if (dataList.size() > 1) {
            Collections.sort(dataList, new Comparator<CAdVideoData>() {
                @Override
                public int compare(CAdVideoData cAdVideoData, CAdVideoData t1) {
                    int ecpm1 = cAdVideoData.getECPM() == null ? 0 : new Double(cAdVideoData.getECPM()).intValue();
                    int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                    return ecpm1 - ecpm2;
                }
            });
        }
        return dataList;
    }

    /**
     * Gated by isSendDebugLog. It combines the passed ad with every value in the full-screen cache
     * map, sorts them lowest ecpm first, and serializes the result.
     */
    public static String getFullCacheInfos(CAdVideoData cAdVideoData){
        try {
            if (!isSendDebugLog()) {
                return "";
            }
            List<CAdVideoData> dataList = new ArrayList<>();
            if(cAdVideoData != null){
                dataList.add(cAdVideoData);
            }
            dataList.addAll(FullScreenAdCacheManager.getInstance().getHmap().values());
            if(dataList.size()>1) {
                Collections.sort(dataList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData cAdVideoData, CAdVideoData t1) {
                        int ecpm1 = cAdVideoData.getECPM() == null ? 0 : new Double(cAdVideoData.getECPM()).intValue();
                        int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                        return ecpm1 - ecpm2;
                    }
                });
            }
            JSONArray jsonArray = new JSONArray();
            for(CAdVideoData data : dataList) {
                JSONObject object = new JSONObject();
                object.put("adType", data.getAdType());
                object.put("ecpm", data.getECPM());
                object.put("isCache", data.isCache());
                jsonArray.put(object);
            }
            String cacheStr = jsonArray.toString();
            return cacheStr;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks only at AdCacheManager lists, not bidDataList, and returns the highest ecpm, or 0 when
     * nothing is cached. The comparator unboxes, so a null ecpm among two or more ads throws and
     * the method returns 0. A single cached ad is not sorted, so its null ecpm is returned as
     * null.
     */
    public static Integer getMaxAdEcpm(){

        List<CAdVideoData> dataList = new ArrayList<>();
        try{
            Map<Integer, List<CAdVideoData>> hmap = AdCacheManager.getInstance().getVideoCacheMapList();
            Set<Integer> set = hmap.keySet();
            for(int key:set) {
                List<CAdVideoData> dtl = hmap.get(key);
                if (dtl != null && dtl.size() > 0) {
                    dataList.addAll(dtl);
                }
            }

            if(dataList.size()>1){
                Collections.sort(dataList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData cAdVideoData1, CAdVideoData cAdVideoData2) {
                        return cAdVideoData2.getECPM()-cAdVideoData1.getECPM();
                    }
                });
            }
            if(dataList.size()>0){
                return dataList.get(0).getECPM();
            }

        }catch (Exception e){
            ALog.d("adSdk 获取max ecpm错误",e);
        }
        return 0;
    }

    /**
     * Sends a hit only when debug logging is on. extend1 has the form "<adType> ecpm:<ecpm>
     * isCache:<flag>", extend2 holds the merged cache string and extend3 the ad's ecpm. A null c
     * fails at c.getAdType(), so nothing is sent and the stack trace is printed.
     */
    public static void reqAdCacheInfo(CAdVideoData c) {
        try {
            if(isSendDebugLog()){
                String cacheStr = getCacheInfos(c);
                HitProperty.hit("AdData")
                        .put("ad_action", "debugReqEnv")
                        .put("product", AdSDK.instance().getUserProperty().getProduct())
                        .put("extend1",c.getAdType()+" ecpm:"+c.getECPM()+" isCache:"+c.isCache())
                        .put("extend2", cacheStr)
                        .put("extend3", c.getECPM())
                        .send();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isSendDebugLog() {
        // Any one of the three sources turns reporting on; the stored preference defaults to
        // false.
        return Pref.getBoolean(sendDebugLogKey, false) || ALog.enableDebug
                || AdConfigData.getInstance().getConfig().uploadDebug == 1;
    }

    public static void setSendDebugLog(Boolean isOpen) {
        // putBoolean takes a primitive, so a null isOpen throws on unboxing. apply() writes the
        // value asynchronously.
        Pref.edit().putBoolean(sendDebugLogKey, isOpen).apply();
    }

    public static String dateToStr(Date dateTime){
        SimpleDateFormat format = null;
        // A new formatter is created on each call, so no instance is shared between threads. It
        // uses the device's default time zone.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strTime = format.format(dateTime);
        return strTime;
    }

    /**
     * Returns null when debug logging is off or when nothing is cached. Otherwise it returns the
     * highest-ecpm ad from the AdCacheManager lists plus bidDataList (the full-screen cache is not
     * included), treating a null ecpm as 0.
     */
    public static CAdVideoData getMaxCacheAd(){
        try{
            if(!isSendDebugLog()) return null;
            List<CAdVideoData> dataList = new ArrayList<>();
            Map<Integer,List<CAdVideoData>> hmap = AdCacheManager.getInstance().getVideoCacheMapList();
            Set<Integer> set = hmap.keySet();
            for(int key:set) {
                List<CAdVideoData> dtl = hmap.get(key);
                if (dtl != null && dtl.size() > 0) {
                    dataList.addAll(dtl);
                }
            }
            if(BiddingCacheService.getInstance().bidDataList!=null && BiddingCacheService.getInstance().bidDataList.size()>0){
                dataList.addAll(BiddingCacheService.getInstance().bidDataList);
            }
            if (dataList.size() > 1) {
                Collections.sort(dataList, new Comparator<CAdVideoData>() {
                    @Override
                    public int compare(CAdVideoData cAdVideoData, CAdVideoData t1) {
                        int ecpm1 = cAdVideoData.getECPM() == null ? 0 : new Double(cAdVideoData.getECPM()).intValue();
                        int ecpm2 = t1.getECPM() == null ? 0 : new Double(t1.getECPM()).intValue();
                        return ecpm2 - ecpm1;
                    }            });
            }
            if(dataList.size()>0){
                return dataList.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
