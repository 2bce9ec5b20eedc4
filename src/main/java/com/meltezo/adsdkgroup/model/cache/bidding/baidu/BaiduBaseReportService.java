/*
 * Reports bidding results to a Baidu RewardVideoAd and mirrors each report as an AdData analytics
 * event. bdWin reports a win and passes the highest-eCPM cached ad's price as the second price.
 * bdLost reports a loss and passes the winning media's price. Both methods build the same ordered
 * map: ecpm in fen, adn from AdTypeUtils, ad_t 4, ad_time in microseconds, and bid_t 3 when the
 * ad's biddingFlag is 1, otherwise 1.
 */
package com.meltezo.adsdkgroup.model.cache.bidding.baidu;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.AdTypeUtils;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BaiduBaseReportService {


    /**
     * If the ad entity is not a RewardVideoAd, or no cached max-eCPM ad exists, nothing is sent to
     * Baidu and no event is recorded. Any exception in the body is logged, including an encoding
     * failure from URLEncoder.
     */
    public static void bdWin(CAdVideoData videoData) {
        RewardVideoAd  bdRewardAd = null;
        if (videoData.getAdEntity() instanceof RewardVideoAd) {
            bdRewardAd = (RewardVideoAd) videoData.getAdEntity();
        }
        try {

        //获取最高价广告，第二竞价就是最高价格。
        CAdVideoData maxEcpmAd = AdCacheManager.getInstance().getMaxEcpmAd();
        if (maxEcpmAd != null) {
            //返回给百度胜利者的价格信息
            LinkedHashMap<String, Object> winMap = new LinkedHashMap<>();
            // Scales by 100 and truncates toward zero. For example, an eCPM of 12.345 gives
            // 1234.5, which becomes 1234.
            Integer ecpm = new Double(maxEcpmAd.getECPM() * 100).intValue();
            //单位：分
            winMap.put("ecpm", ecpm);
            winMap.put("adn", AdTypeUtils.getBDRspAdType(maxEcpmAd.getAdType()));
            winMap.put("ad_t", 4);
            //单位微妙 = 毫秒*1000
            winMap.put("ad_time", System.currentTimeMillis() * 1000);
            // A null biddingFlag is treated the same as any value other than 1, giving bid_t 1.
            if (maxEcpmAd.getBiddingFlag() != null && maxEcpmAd.getBiddingFlag() == 1) {
                //聚合
                winMap.put("bid_t", 3);
            } else {
                //非聚合
                winMap.put("bid_t", 1);
            }
            if (bdRewardAd != null) {
                bdRewardAd.biddingSuccess(winMap, new BiddingListener() {
                    @Override
                    public void onBiddingResult(boolean isSuccess, String message, HashMap<String, Object> extData) {
                        ALog.d("adSdk onBiddingResult-win: " + isSuccess + " msg信息：" + message);
                    }
                });


                // extend1 holds this ad's own config eCPM times 100 as an untruncated double, and
                // extend2 holds the URL-encoded JSON of winMap. extend3 to extend5 describe the
                // max-eCPM ad that set the price.
                HitProperty.hit("AdData")
                        .put("ad_action", "bd_vd_rpt")
                        .put("ad_page", "bdVdWin")
                        .put("ad_id", videoData.getConfig().getAdid())
                        .put("ad_type", videoData.getConfig().getAdType())
                        .put("pos_id", videoData.getConfig().getPosId())
                        .put("product", AdSDK.instance().getUserProperty().getProduct())
                        .put("extend1", videoData.getConfig().getAdExt().ecpm * 100)
                        .put("extend2", URLEncoder.encode(JSON.toJSONString(winMap), "UTF-8"))
                        .put("extend3", maxEcpmAd.getConfig().getPosId())
                        .put("extend4", ecpm)
                        .put("extend5", maxEcpmAd.getConfig().getAdType())
                        .send();
                ALog.d("adSdk baidu上报 video " + JSON.toJSONString(winMap) + " 失败"
                        + " 胜利方为 " + ecpm
                        + " " + videoData.getConfig().getPosId()
                        + " " + videoData.getConfig().getAdid());
            }
        }
        }catch (Exception e){
            ALog.d("baidu回传第二竞价信息错误", e);
        }
    }


    /**
     * media must not be null, because it is read before any check. A null bdRewardAd skips only
     * the Baidu call; the event and the log still happen.
     */
    public static void bdLost(RewardVideoAd bdRewardAd, CAdVideoData media, String reason) {
        Integer ecpm = new Double(media.getECPM() * 100).intValue();

        //返回给百度胜利者的价格信息
        LinkedHashMap<String, Object> winMap = new LinkedHashMap<>();
        //单位：分
        winMap.put("ecpm", ecpm);
        winMap.put("adn", AdTypeUtils.getBDRspAdType(media.getAdType()));
        winMap.put("ad_t", 4);
        //单位微妙 = 毫秒*1000
        winMap.put("ad_time", System.currentTimeMillis() * 1000);
        if (media.getBiddingFlag() != null && media.getBiddingFlag() == 1) {
            //聚合
            winMap.put("bid_t", 3);
        } else {
            //非聚合
            winMap.put("bid_t", 1);
        }
        //竞败原因
        winMap.put("reason", "203");
        if (bdRewardAd != null) {
            bdRewardAd.biddingFail(winMap, new BiddingListener() {

                @Override
                public void onBiddingResult(boolean isSuccess, String message, HashMap<String, Object> extData) {
                    ALog.d("adSdk onBiddingResult-win: " + isSuccess + " msg信息：" + message);
                }

            });
        }
        // The map JSON goes into extend6 without URL encoding, unlike extend2 on the win path.
        HitProperty.hit("AdData")
                .put("ad_action", "bd_vd_rpt")
                .put("product", AdSDK.instance().getUserProperty().getProduct())
                .put("ad_page", "failBid")
                .put("extend2", media.getConfig().getAdid())
                .put("extend3", media.getConfig().getAdType())
                .put("extend4", ecpm)
                .put("extend5", reason)
                .put("extend6", JSON.toJSONString(winMap))
                .send();
        ALog.d("adSdk baidu上报 video " + JSON.toJSONString(winMap) + " 失败"
                + " 胜利方为 " + ecpm
                + " " + media.getConfig().getPosId()
                + " " + media.getConfig().getAdid());
    }
}
