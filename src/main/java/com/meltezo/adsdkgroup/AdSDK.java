/*
 * Serves as the single entry point of an ad aggregation layer. It holds app-wide settings, starts
 * each third-party ad SDK, and routes every load request to the loader class that matches a
 * numeric ad type. A host calls init first, which stores the Context, keys and optional privacy
 * controller, prepares Pref storage and creates the notification channels. The per-network setters
 * and init methods then read those fields, so calling them earlier leaves them with a null Context
 * or without the controller. upDateUserProperty stores the shared user profile, resets the
 * first-event flags on a cold boot, uploads device check results and fetches the remote ad config.
 * The four load methods each log a request hit, divide the ad type down to a short code and choose
 * a loader, while loadVideoUseCache tries the cache and bidding before falling back to
 * loadRewardVideo.
 */
package com.meltezo.adsdkgroup;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.callback.CacheCallBack;
import com.meltezo.adsdkgroup.callback.TTInitCallback;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.gdt.GdtManager;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.helper.AdCache;
import com.meltezo.adsdkgroup.helper.Pref;
import com.meltezo.adsdkgroup.helper.RAMModels;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.MAdStat;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.meltezo.adsdkgroup.mid.MidHitService;
import com.meltezo.adsdkgroup.model.AdAuthCustomerController;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKSTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKsDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTInteraction;
import com.meltezo.adsdkgroup.model.Insert.CAdDataBDInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataGDTInsert;
import com.meltezo.adsdkgroup.model.Insert.CAdDataKSInterstitical;
import com.meltezo.adsdkgroup.model.Insert.CAdDataTTInsert;
import com.meltezo.adsdkgroup.model.banner.CAdDataGdtBanner;
import com.meltezo.adsdkgroup.model.banner.CAdDataTTBanner;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.CacheEventType;
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataKsSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdDataGDTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdDataTTFullScreenVideoInteraction;
import com.meltezo.adsdkgroup.model.video.CAdFullBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAliReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoAqiyiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoBaiduReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoHuaweiReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoOppoReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoVivoReward;
import com.meltezo.adsdkgroup.sdkinit.CsjDataUploader;
import com.meltezo.adsdkgroup.tt.TTManager;
import com.meltezo.adsdkgroup.utils.AppUtils;
import com.meltezo.adsdkgroup.utils.BStr;
import com.meltezo.adsdkgroup.utils.CheckPermissionUtils;
import com.meltezo.adsdkgroup.utils.Ui;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.HashMap;
import java.util.Map;

/**
 * There is only ever one instance, reached through instance(). Most settings live in its instance
 * fields, but userProperty, the first-event flags and baiduPermis are static and so shared
 * process-wide.
 */
public class AdSDK {

    /**
     * Static, yet written through the instance in upDateUserProperty. The fallback controllers
     * built in initVivo and setTtAppId read it each time they are called rather than capturing it,
     * so a profile supplied after SDK init is still picked up by them.
     */
    private static UserProperty userProperty;

    /**
     * Initialization-on-demand holder: the instance is built when instance() first touches Holder,
     * and JVM class initialization guarantees that concurrent first calls still create exactly one
     * object.
     */
    private static final class Holder {
        private static final AdSDK instance = new AdSDK();
    }

    public static AdSDK instance() {
        return Holder.instance;
    }

    /**
     * The first-event flags are public static, so any code can read or write them. In this class
     * they are only ever set, all of them to true, by init(UserProperty) when the profile reports
     * a cold boot.
     */
    public static boolean isFirstUserLoad_image;//首次客户端请求加载
    public static boolean isFirstCacheLoad_image;//首次缓存请求加载
    public static boolean isFirstExposure_image;//首次客户端曝光成功
    public static boolean isFirstCacheExposureSuccess_image;//首次缓存曝光成功

    public static boolean isFirstConfigCacheLoad_image;//配置请求成功首次缓存请求加载

    public static boolean isFirstUserLoad_splash;//首次客户端请求加载
    public static boolean isFirstCacheLoad_splash;//首次缓存请求加载
    public static boolean isFirstExposure_splash;//首次客户端曝光成功
    public static boolean isFirstCacheExposureSuccess_splash;//首次缓存曝光成功

    public static boolean isFirstConfigCacheLoad_splash;//配置请求成功首次缓存请求加载

    public static boolean isFirstUserLoad_video;//首次客户端请求加载
    public static boolean isFirstCacheLoad_video;//首次缓存请求加载
    public static boolean isFirstExposure_video;//首次客户端曝光成功
    public static boolean isFirstCacheExposureSuccess_video;//首次缓存曝光成功

    public static boolean isFirstConfigCacheLoad_video;//配置请求成功首次缓存请求加载
    /**
     * Static and defaulting to true; setBaiduReq overwrites it for the whole process, not just for
     * this instance.
     */
    public static boolean baiduPermis = true;

    /**
     * The Context passed to init. It is used for notification channels, TTAdSdk, GDTAdSdk,
     * KsAdSDK, MobAdManager and the device checks, so it stays null until init runs.
     */
    private Context application;
    /**
     * Kept apart from the Context field; init fills it, and setApplicationCtx can replace it
     * later.
     */
    private Application applicationCtx;
    private String accessKey;
    private int appId;
    private String appName;
    private String appVersion;

    /**
     * Read only at the moment each SDK initialises, so setEnableLog must run before the set*AppId
     * and init* calls for their debug flags to follow it.
     */
    private boolean enableLog;
    private String ttAppId;
    private String gdtAppId;
    private String ksAppId;
    public String sigmobAppKey;
    private String oppoId;
    private String sigmobId;
    /**
     * Starts true; only setCanExposure changes it, and isCanExposure reports it.
     */
    private boolean canExposure = true;
    /**
     * Chooses which download network setting is passed to TTAdSdk in setTtAppId.
     */
    private boolean isNeedDownloadDialog;
    private boolean isShowRewardTip;



    private AdSDK() {
    }

    /**
     * Optional privacy and identifier provider. When null, each SDK init either builds its own
     * permissive defaults (vivo, TT) or skips the custom setup entirely (KS, GDT).
     */
    private AdAuthCustomerController adAuthCustomerController;

    public AdAuthCustomerController getAdAuthCustomerController() {
        return adAuthCustomerController;
    }

    /**
     * Convenience overload that passes a null privacy controller, so every SDK falls back to its
     * default device-data behaviour.
     */
    public void init(Context context, Application application, String accessKey, int appId, String appName, boolean isNeedDownloadDialog, boolean isShowRewardTip) {
        init(context, application, accessKey, appId, appName, isNeedDownloadDialog, isShowRewardTip, null);
    }

    /**
     * Must run before any set*AppId or init* call, because those read the Context, appName and
     * controller stored here. The app version is taken from the Context at this point and not
     * refreshed later.
     */
    public void init(Context context, Application application, String accessKey, int appId, String appName, boolean isNeedDownloadDialog, boolean isShowRewardTip, AdAuthCustomerController adAuthCustomerController) {
        this.application = context;
        this.accessKey = accessKey;
        this.appId = appId;
        this.appName = appName;
        this.appVersion = AppUtils.getVerName(context);
        this.isNeedDownloadDialog = isNeedDownloadDialog;
        this.isShowRewardTip = isShowRewardTip;
        this.applicationCtx = application;
        this.adAuthCustomerController = adAuthCustomerController;
        // Pref is initialised before anything else so that the IS_OPEN_* switches and APPID_*
        // overrides read by the SDK setters are available.
        Pref.init(context);//初始化 存储
        // Runs after the Context field is assigned, since initChannel fetches NotificationManager
        // from it.
        initChannel();
    }

    /**
     * Assigns the static field, so the value applies to the whole process rather than to this
     * object.
     */
    public void setBaiduReq(boolean baiduPermis) {
        this.baiduPermis = baiduPermis;
    }

    /**
     * Does nothing when the stored IS_OPEN_KS switch is false; a missing switch counts as true, so
     * KS starts unless it has been turned off.
     */
    public void setKsAppId(String ksAppId) {
        if (!Pref.getBoolean("IS_OPEN_KS", true)) {
            ALog.d("快手sdk未初始化");
            return;
        }
        this.ksAppId = ksAppId;

        // A non-empty stored APPID_KS wins over the argument. For example, passing "a1" while Pref
        // holds "b2" initialises KS with "b2", and getKsAppId later returns "b2".
        if (BStr.notEmpty(Pref.get("APPID_KS"))) {
            this.ksAppId = Pref.get("APPID_KS");
        }

        ALog.d("ksAppId:" + this.ksAppId + " ksSdk version is " + KsAdSDK.getSDKVersion());
        SdkConfig.Builder value = new SdkConfig.Builder();
        // The KS custom controller is only attached when a privacy controller was given to init.
        // Each of its methods forwards to that controller on every call.
        if (adAuthCustomerController != null) {
            value.customController(new KsCustomController() {
                @Override
                public boolean canReadLocation() {
                    return adAuthCustomerController.isCanUseLocation();
                }

                @Override
                public String getImei() {
                    return adAuthCustomerController.getImei();
                }

                @Override
                public String getAndroidId() {
                    return adAuthCustomerController.getAndroidId();
                }

                @Override
                public String getOaid() {
                    return adAuthCustomerController.getDevOaid();
                }

                @Override
                public String getMacAddress() {
                    return adAuthCustomerController.getMacAddress();
                }

                @Override
                public boolean canUseNetworkState() {
                    return adAuthCustomerController.isCanUseWifiState();
                }
            });
        }
        // KsAdSDK.start is only called from the success callback, so a failed init leaves the SDK
        // unstarted and is only logged.
        KsAdSDK.init(AdSDK.instance().getApplication(), value.appId(this.ksAppId)
                        .appName(appName)
                        .showNotification(true)
                        .debug(enableLog)
                        .setInitCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                ALog.d("adSdk 快手start");
                                KsAdSDK.start();
                            }

                            @Override
                            public void onFail(int i, String s) {
                                ALog.d("adSdk 快手广告初始化失败" + i + " msg : " + s);
                            }
                        })
                        .build()
        );


    }

    /**
     * Stores the id and initialises MobAdManager with the log flag. Any exception thrown during
     * setup is caught and only its message is logged, so callers get no failure signal.
     */
    public void initOppo(String oppoId) {
        try {
            this.oppoId = oppoId;
            InitParams params = new InitParams.Builder()
                    .setDebug(enableLog)    //是否开启debug模式，默认false
                    .build();
            MobAdManager.getInstance().init(AdSDK.instance().getApplication(), oppoId, params, new IInitListener() {
                @Override
                public void onSuccess() {
                    ALog.d("adSdk oppo IInitListener onSuccess");
                }

                @Override
                public void onFailed(String s) {
                    ALog.d("adSdk oppo IInitListener onFailed" + s);
                }
            });
            ALog.d("adSdk oppo OppoAppId:" + this.oppoId + " " + MobAdManager.getInstance().getSdkVerName());
        } catch (Exception e) {
            ALog.d("" + e.getMessage());
        }



    }

    /**
     * The id is only checked for being non-empty; it is not handed to HwAds or HiAd, which are set
     * up from the Application alone. Exceptions are swallowed and logged.
     */
    public void initHuwei(Application application,String huaweiAppId){
        try {
            if(huaweiAppId != null && huaweiAppId.length() >0) {
                HwAds.init(application);
                HiAd.getInstance(application).enableUserInfo(true);
            }
        } catch (Exception e) {
            ALog.d("" + e.getMessage());
        }
    }

    public void initMi(Application application, String miAppId) {
    }

    public Application getApplicationCtx() {
        return applicationCtx;
    }

    public void setApplicationCtx(Application applicationCtx) {
        this.applicationCtx = applicationCtx;
    }

    /**
     * Builds a VCustomController, wraps it in a VAdConfig and initialises VivoAdManager. Failures
     * show up only in the log, both from the callback and from the catch block.
     */
    public void initVivo(Application application, String mediaId) {
        try {
            VCustomController vCustomController;

            // Without a privacy controller, every permission check answers true and no explicit
            // location is supplied.
            if (adAuthCustomerController == null) {
                vCustomController = new VCustomController() {
                    /**
                     * 是否允许sdk获取地理位置信息，不允许的情况下广告返回率低，影响收益
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    /**
                     * 允许sdk获取地理位置信息，在isCanUseLocation返回false的情况下会回调此接口获取位置
                     * @return VLocation
                     */
                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    /**
                     * 是否允许sdk获取手机状态，不允许的情况下广告返回率低，影响收益
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    /**
                     * 允许sdk获取手机状态，在isCanUsePhoneState返回false的情况下可以通过此接口获取imei
                     * @return String
                     */
                    @Override
                    public String getImei() {
                        // Reads the static profile at call time, giving an empty string until
                        // upDateUserProperty has supplied one.
                        return userProperty == null ? "" : userProperty.getImei();
                    }

                    /**
                     * 是否允许sdk获取Wifi状态
                     * @return boolean true 允许，false不允许
                     */
                    public boolean isCanUseWifiState() {
                        return true;
                    }


                    /**
                     * 是否允许sdk使用外存的读写权限
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }
                };
            } else {
                // With a privacy controller, every answer is forwarded to it on each call, so the
                // host can change its choices at runtime.
                vCustomController = new VCustomController() {
                    /**
                     * 是否允许sdk获取地理位置信息，不允许的情况下广告返回率低，影响收益
                     *
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUseLocation() {
                        return adAuthCustomerController.isCanUseLocation();
                    }

                    /**
                     * 允许sdk获取地理位置信息，在isCanUseLocation返回false的情况下会回调此接口获取位置
                     *
                     * @return VLocation
                     */
                    @Override
                    public VLocation getLocation() {
                        return adAuthCustomerController.getLocation();
                    }

                    /**
                     * 是否允许sdk获取手机状态，不允许的情况下广告返回率低，影响收益
                     *
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUsePhoneState() {
                        return adAuthCustomerController.isCanUsePhoneState();
                    }

                    /**
                     * 允许sdk获取手机状态，在isCanUsePhoneState返回false的情况下可以通过此接口获取imei
                     *
                     * @return String
                     */
                    @Override
                    public String getImei() {
                        return adAuthCustomerController.getImei();
                    }

                    /**
                     * 是否允许sdk获取Wifi状态
                     *
                     * @return boolean true 允许，false不允许
                     */
                    public boolean isCanUseWifiState() {
                        return adAuthCustomerController.isCanUseWifiState();
                    }

                    /**
                     * 是否允许sdk使用外存的读写权限
                     *
                     * @return boolean true 允许，false不允许
                     */
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return adAuthCustomerController.isCanUseWriteExternal();
                    }
                };
            }


            VAdConfig config = new VAdConfig.Builder()
                    .setMediaId(mediaId)        //开发者中心---应用信息---广告管理 中获取
                    .setDebug(enableLog)           //是否开启debug日志
                    .setCustomController(vCustomController)   //设置自己的AdConfig
                    .build();

            VivoAdManager.getInstance().init(application, config, new VInitCallback() {
                @Override
                public void suceess() {
                    ALog.d("SDKInit suceess");

                }

                @Override
                public void failed(VivoAdError vivoAdError) {
                    ALog.d("SDKInitfailed: " + vivoAdError.toString());
                }
            });
        } catch (Exception e) {
            // Logs the cause's message when one exists, otherwise the exception's own message.
            ALog.d("adSdk vivo "+(e.getCause() != null ? e.getCause() : e).getMessage());
        }
    }

    public void setTtAppId(String ttAppId) {
        setTtAppId(ttAppId, null);
    }

    /**
     * Skipped when the stored IS_OPEN_TT switch is false, where a missing switch counts as true.
     * As with KS, a non-empty stored APPID_TT replaces the argument.
     */
    public void setTtAppId(String ttAppId, TTInitCallback ttInitCallback) {
        if (!Pref.getBoolean("IS_OPEN_TT", true)) {
            ALog.d("头条sdk未初始化");
            return;
        }
        this.ttAppId = ttAppId;

        if (BStr.notEmpty(Pref.get("APPID_TT"))) {
            this.ttAppId = Pref.get("APPID_TT");
        }
        ALog.d("ttAppId:" + this.ttAppId + " version is " + TTAdSdk.getAdManager().getSDKVersion());
        // Default callback, used when the caller passes none: on success it uploads data through
        // CsjDataUploader, and on failure it only logs.
        TTAdSdk.Callback callback = new TTAdSdk.Callback() {
            @Override
            public void success() {
                ALog.d("adSdk **** tt init success：");
                CsjDataUploader.uploadData();

            }

            @Override
            public void fail(int code, String msg) {
                ALog.d("adSdk **** tt init fail");
            }
        };
        // With a caller callback, a success notifies the caller before the upload runs, and a
        // failure is passed on as a message.
        if (ttInitCallback != null) {
            callback = new TTAdSdk.Callback() {
                @Override
                public void success() {
                    ttInitCallback.onTTInitCallback(true);
                    CsjDataUploader.uploadData();
                    ALog.d("adSdk **** tt init success：");
                }

                @Override
                public void fail(int code, String msg) {
                    // Code and message are joined with no separator; code 2 with message "err"
                    // gives "sdk ttinit fail:msg 2err".
                    ttInitCallback.onFailed("sdk ttinit fail:msg "+code+msg);
                    ALog.d("adSdk **** tt init fail");
                }
            };
        }

        // The privacy controller is also a TTCustomController and is used directly. Without it, an
        // anonymous controller supplies only the OAID, taken from the static profile or empty.
        TTCustomController adTTCustomController = adAuthCustomerController;
        if (adAuthCustomerController == null) {
            adTTCustomController = new TTCustomController() {
                @Override
                public String getDevOaid() {
                    return userProperty == null ? "" : userProperty.getOaid();
                }
            };
        }

        // Both branches build the same TT config apart from the download network setting. The
        // no-arg call is used when a download dialog is wanted; otherwise (4, 3) is passed.
        if (isNeedDownloadDialog) {
            TTAdSdk.init(application,
                    new TTAdConfig.Builder()
                            .appId(this.ttAppId)
                            .appName(appName)
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .debug(enableLog)
                            .directDownloadNetworkType()
                            .supportMultiProcess(false)
                            .customController(adTTCustomController)
                            .build());
            // start is called right after init on the same config, and the chosen callback
            // receives the outcome.
            TTAdSdk.start(callback);
        } else {
            TTAdSdk.init(application,
                    new TTAdConfig.Builder()
                            .appId(this.ttAppId)
                            .appName(appName)
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .debug(enableLog)
                            .directDownloadNetworkType(4, 3)
                            .supportMultiProcess(false)
                            .customController(adTTCustomController)
                            .build());
            TTAdSdk.start(callback);
        }
    }

    /**
     * Skipped when IS_OPEN_GDT is stored as false, with a missing switch counting as true. A
     * non-empty stored APPID_GDT replaces the argument.
     */
    public void setGdtAppId(String gdtAppId) {
        if (!Pref.getBoolean("IS_OPEN_GDT", true)) {
            ALog.d("广点通Sdk未初始化");
            return;
        }
        this.gdtAppId = gdtAppId;
        if (BStr.notEmpty(Pref.get("APPID_GDT"))) {
            this.gdtAppId = Pref.get("APPID_GDT");
        }

        // The privacy map is only pushed to GlobalSetting when a controller exists. mac_address
        // and device_id both come from the phone-state permission, and android_id from its own
        // flag.
        if (adAuthCustomerController != null) {
            Map<String, Boolean> controller = new HashMap<String, Boolean>();
            // 此Key为广点通后台MAC地址权限的开关
            controller.put("mac_address", adAuthCustomerController.isCanUsePhoneState());
            // 此Key为广点通后台AndroidID权限的开关
            controller.put("android_id", adAuthCustomerController.isCanUseAndroidId());
            //此key为广点通后台设备标识权限的开关
            controller.put("device_id", adAuthCustomerController.isCanUsePhoneState());
            GlobalSetting.setAgreeReadPrivacyInfo(controller);
        }
        // The SDK is first prepared with initWithoutStart and then started; the start result is
        // reported as an ad-load stat rather than returned to the caller.
        ALog.d("广点通AppId:" + this.gdtAppId);
        //异步初始化
        GDTAdSdk.initWithoutStart(application, this.gdtAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                MAdStat.hitAdLoad("GDTAdSdk.start onStartSuccess");
            }

            @Override
            public void onStartFailed(Exception e) {
                MAdStat.hitAdLoad("GDTAdSdk.start onStartFailed Exception:" + e);
            }
        });

    }

    public String getGdtAppId() {
        return this.gdtAppId;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    /**
     * Stores the profile in the static field and then runs the private init. Calling it again
     * repeats the permission upload and the config fetch.
     */
    public void upDateUserProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
        init(userProperty);
    }

    /**
     * On a cold boot all fifteen first-event flags (five for each of image, splash and video) are
     * set back to true. A null profile or a warm boot leaves them unchanged, but the upload and
     * config fetch below still run.
     */
    private void init(UserProperty userProperty) {
        if (userProperty != null && userProperty.isColdBoot()) {
            isFirstCacheLoad_image = true;//首次缓存请求加载
            isFirstUserLoad_image = true;//首次客户端请求加载
            isFirstExposure_image = true;//首次客户端曝光成功
            isFirstCacheExposureSuccess_image = true;//首次缓存曝光成功

            isFirstConfigCacheLoad_image = true;//配置请求成功首次缓存请求加载


            isFirstUserLoad_splash = true;//首次客户端请求加载
            isFirstCacheLoad_splash = true;//首次缓存请求加载
            isFirstExposure_splash = true;//首次客户端曝光成功
            isFirstCacheExposureSuccess_splash = true;//首次缓存曝光成功

            isFirstConfigCacheLoad_splash = true;//配置请求成功首次缓存请求加载

            isFirstUserLoad_video = true;//首次客户端请求加载
            isFirstCacheLoad_video = true;//首次缓存请求加载
            isFirstExposure_video = true;//首次客户端曝光成功
            isFirstCacheExposureSuccess_video = true;//首次缓存曝光成功

            isFirstConfigCacheLoad_video = true;//配置请求成功首次缓存请求加载

        }
        // The permission upload is started on its own thread, so the config fetch that follows
        // does not wait for it.
        hitcheatData();
        // 拉取广告配置
        HttpManager.loadAdConfig();
    }

    /**
     * Each call starts a fresh thread that reports ADB, accessibility, root and app-ops check
     * results, all taken from the stored Context, under the upload_permission_config action.
     */
    private void hitcheatData() {
        // 上传 作弊 权限开关数据
        new Thread() {
            @Override
            public void run() {
                // This runs on a new background thread each time. The hit is skipped when
                // getUserProperty() is null.
                UserProperty property = AdSDK.instance().getUserProperty();
                // Re-reads the profile inside the thread; a null profile means nothing is sent.
                if (property == null) {
                    return;
                }
                HitProperty.hit("AdData")
                        .put("ad_action", "upload_permission_config")
                        .put("product", property.getProduct())
                        .put("element_uri", CheckPermissionUtils.checkADBEnable(application))
                        .put("element_name", CheckPermissionUtils.isAccessibilityEnabled(application))
                        .put("element_page", CheckPermissionUtils.isRoot(application))
                        .put("ad_page", CheckPermissionUtils.getAppOps(application)).send();
            }
        }.start();
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public int getAppId() {
        return this.appId;
    }

    public Context getApplication() {
        return application;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 加载聚合广告
     */
    public void request(Activity ctx, BaseAdRequestConfig adRequestConfig, final AdCallBack<CAdData> callBack) {
        // A null config throws, but a null Activity is reported through onAdFail and the request
        // stops. When callBack is null the failure is silent.
        if (adRequestConfig == null)
            throw new NullPointerException("config can not be null");
        if (ctx == null) {
            if (callBack != null)
                callBack.onAdFail("request activity is null" + ctx);
            return;
        }
        // The request hit is recorded before the type is resolved, so unknown types are still
        // counted as requests.
        SdkHit.hit("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getHitAdPostion(), false, adRequestConfig.isDefaultAd(), adRequestConfig.isGoldPosition(), adRequestConfig.getAdType());

        int adType = adRequestConfig.getAdType();

        // Longer codes are divided down so suffixed variants reach the same case. For example,
        // 1002000 becomes 10020 and then 1002, and 10021 becomes 1002; 100210 becomes 1002 after
        // the first step and skips the second.
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        // Some branches delegate to a manager singleton and others construct a loader object; in
        // both forms the loader is expected to answer through callBack.
        switch (adType) {
            case 1002:
                TTManager.getInstance().loadFeedAd(adRequestConfig, callBack);
                break;
            case 1005:
                TTManager.getInstance().loadDrawFeedAd(adRequestConfig, callBack);
                break;
            case 1007:
            case 1057:
                // 广点通模板
                new CAdDataGdtTemplate(ctx, adRequestConfig, callBack);
                break;
            case 1011:
                GdtManager.getInstance().loadAd(adRequestConfig, callBack);
                break;
            case 1014:
                TTManager.getInstance().loadTemplateAd(ctx, adRequestConfig, callBack);
                break;
            case 1017:
                TTManager.getInstance().loadDrawFeedTemplateAd(ctx, adRequestConfig, callBack);
                break;
            case 1020:
                new CAdDataKsDraw(adRequestConfig, callBack);
                break;
            case 1021:
                KsManager.getInstance().loadKsNative(adRequestConfig, callBack);
                break;
            case 1081:
                new CAdDataTTInteraction(ctx, adRequestConfig, callBack);
                break;
            case 1090:
                new CAdDataKSTemplate(ctx, adRequestConfig, callBack);
                break;
            case 1061:
                new CAdDataTTInsert(ctx, adRequestConfig, callBack);
                break;
            case 1062:
            case 1073:
                new CAdDataGDTInsert(ctx, adRequestConfig, callBack);
                break;
            case 1067:
                new CAdDataTTBanner(ctx, adRequestConfig, callBack);
                break;
            case 1068:
                new CAdDataGdtBanner(ctx, adRequestConfig, callBack);
                break;
            case 1101:
                new CAdDataBDInsert(ctx, adRequestConfig, callBack);
                break;
            case 1087:
            case 1187:
                new CAdDataKSInterstitical(ctx,adRequestConfig,callBack);
                break;
            // The failure text uses the raw type, not the folded one, so the caller sees the value
            // it sent.
            default:
                if (callBack != null)
                    callBack.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
        }
    }

    /**
     * 开屏广告
     */
    public void loadSplash(Activity ctx, BaseAdRequestConfig adRequestConfig, final AdCallBack<CAdSplashData> callBack) {
        // Unlike request, this method does not check the config or Activity first; the config is
        // dereferenced at once for the hit.
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());
        int adType = adRequestConfig.getAdType();

        // Same folding as in request: for example, 10061 becomes 1006 and chooses the GDT splash
        // loader.
        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }

        switch (adType) {
            case 1001:
                TTManager.getInstance().loadSplash(adRequestConfig, callBack);
                break;
            case 1006:
                new CAdDataGdtSplash(ctx, adRequestConfig, callBack);
                break;
            case 1071:
                new CAdDataKsSplash(adRequestConfig, callBack);
                break;
            default:
                if (callBack != null)
                    callBack.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
        }


    }

    /**
     * 加载激励视频文件
     *
     * @param ctx             回调
     * @param adRequestConfig 参数实体类
     */
    public void loadVideoUseCache(final Activity ctx, final BaseAdRequestConfig adRequestConfig, final AdCallBack<CAdVideoData> adCallBack) {
        // Looks for a cached video through AdCacheManager, and only falls back to a live request
        // when the cache reports that no config is available.
        if (adRequestConfig == null)
            throw new NullPointerException("config can not be null");
        // Increments an in-memory counter under adLoadLayer on every call; the stored value must
        // already be an Integer for the cast to succeed.
        int adLoadLayer = (Integer) RAMModels.getInstance().getValue("adLoadLayer");
        RAMModels.getInstance().putValue("adLoadLayer", ++adLoadLayer);
        AdCacheManager.getInstance().getVideoAd_one(adRequestConfig, new CacheCallBack<CAdVideoData>() {
            @Override
            public void loaded(CAdVideoData bean) {
                // Marks the ad as coming from the cache before it is passed to bidding or straight
                // to the caller.
                bean.setCache(true);
                /**
                 * 聚合实施比价
                 */
                if (AdConfigData.getInstance().getConfig().isBidding) {
                    // Bidding compares this cached ad against others and answers through
                    // adCallBack; an empty ad page is passed here.
                    BiddingCacheService.getInstance().getMaxEcpmVideo(bean, adCallBack, "");
                } else {
                    adCallBack.onAdLoad(bean);
                }
            }

            @Override
            public void loadMore(int noCacheCount) {

            }

            @Override
            public void noCache() {
                // An empty cache is reported as a failure, with no live request made.
                adCallBack.onAdFail("noCache:" + adRequestConfig.getAdType());
            }

            @Override
            public void noConfig() {
                // When the config's no-cache strategy is 1 and a GDT bidding position exists for
                // 0.0, bidding runs with no cached ad and the request's page; otherwise a normal
                // reward-video load is made.
                if (AdConfigData.getInstance().getConfig().noCacheStg == 1 && AdConfigData.getInstance().getConfig().getGdtBidPos(0.0) != null) {
                    BiddingCacheService.getInstance().getMaxEcpmVideo(null, adCallBack, adRequestConfig.getAdPage());
                } else {
                    AdSDK.this.loadRewardVideo(ctx, adRequestConfig, adCallBack);
                }
            }
        });

    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideo(Activity ctx, BaseAdRequestConfig adRequestConfig, final AdCallBack<CAdVideoData> callBack) {
        // A null Activity fails through the callback before any hit or flag is recorded.
        if (ctx == null) {
            if (callBack != null)
                callBack.onAdFail("loadRewardVideo activity is null " + ctx);
            return;
        }
        // Marks in memory that a reward request has happened; once set, it stays true for the
        // process.
        if (!RAMModels.getInstance().getBoolean("firstAdRequestFlag")) {
            RAMModels.getInstance().put("firstAdRequestFlag", true);
        }
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());

        int adType = adRequestConfig.getAdType();

        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        switch (adType) {
            case 1003:
            case 1015:
                new CAdVideoTTReward(ctx, adRequestConfig, callBack);
                break;
            case 1008:
            case 1072:
                new CAdVideoGdtReward(ctx, adRequestConfig, callBack);
                break;
            case 1005:
            case 1029:
                // These draw types change the request config itself, setting its size to the full
                // screen before it is handed to TTManager.
                adRequestConfig.setAdWidth(Ui.getScreenWidth());
                adRequestConfig.setAdHight(Ui.getScreenHeight());
                TTManager.getInstance().loadDrawFeedVideoAd(adRequestConfig, callBack);
                break;
            //全屏视频请求
            case 1004:
            case 1016:
                TTManager.getInstance().loadFullScreenVideoAd(adRequestConfig, callBack);
                break;
            case 1017:
                adRequestConfig.setAdWidth(Ui.getScreenWidth());
                adRequestConfig.setAdHight(Ui.getScreenHeight());
                TTManager.getInstance().loadDrawFeedVideoTemplateAd(ctx, adRequestConfig, callBack);
                break;
            // kuaishou
            case 1018:
                new CAdVideoKsReward(adRequestConfig, callBack);
                break;
            case 1019:
                new CAdVideoKsFull(adRequestConfig, true, callBack);
                break;
            case 1020:
                new CAdVideoKsDraw(adRequestConfig, callBack);
                break;
            case 1083:
                new CAdDataTTFullScreenVideoInteraction(ctx, adRequestConfig, true, callBack);
                break;
            case 1084:
                new CAdDataGDTFullScreenVideoInteraction(ctx, adRequestConfig, true, callBack);
                break;
            // 百度
            case 1099:
                new CAdVideoBaiduReward(ctx, adRequestConfig, callBack);
                break;
            case 1289:
                new CAdFullBaiduReward(ctx, adRequestConfig, callBack);
                break;
            // huawei
            case 1098:
                new CAdVideoHuaweiReward(ctx, adRequestConfig, callBack);
                break;
            case 1200:
                new CAdVideoAqiyiReward(adRequestConfig, callBack);
                break;
            case 1093:
                new CAdVideoOppoReward(ctx, adRequestConfig, callBack);
                break;
            case 1095:
                new CAdVideoVivoReward(ctx, adRequestConfig, callBack);
                break;
            case 1094:
                new CAdVideoSigmobReward(ctx, adRequestConfig, callBack);
                break;

            case 1104:
                new CAdVideoAliReward(ctx,adRequestConfig,callBack);
                break;
            // Unknown types fail with the raw type; for example, 99999 folds to 9999, matches no
            // case and lands here.
            default:
                if (callBack != null)
                    callBack.onAdFail("adType:" + adRequestConfig.getAdType() + "not found in this method");
        }

    }

    /**
     * Covers only full-screen video types, and the loaders are told false where loadRewardVideo
     * passes true for the same classes.
     */
    public void loadFullScreenVideo(Activity ctx, BaseAdRequestConfig adRequestConfig, final AdCallBack<CAdVideoData> callBack) {
        if (ctx == null) {
            if (callBack != null)
                callBack.onAdFail("loadFullScreenVideo activity is null " + ctx);
            return;
        }
        // Works like the reward flag, but under its own key, so full-screen and reward requests
        // are tracked separately.
        if (!RAMModels.getInstance().getBoolean("firstFullScreenAdRequestFlag")) {
            RAMModels.getInstance().put("firstFullScreenAdRequestFlag", true);
        }
        SdkHit.hitReq("request", adRequestConfig.getPosId(), adRequestConfig.getAdid(), adRequestConfig.getAdPage(), adRequestConfig.getAdType());
        int adType = adRequestConfig.getAdType();

        if (adType > 100000) {
            adType = adType / 100;
        }
        if (adType > 10000) {
            adType = adType / 10;
        }
        switch (adType) {
            case 1004:
            case 1016:
                TTManager.getInstance().loadFullScreenVideoAd(adRequestConfig, callBack);
                break;
            case 1019:
                new CAdVideoKsFull(adRequestConfig,false, callBack);
                break;
            case 1083:
                new CAdDataTTFullScreenVideoInteraction(ctx, adRequestConfig, false, callBack);
                break;
            case 1084:
                new CAdDataGDTFullScreenVideoInteraction(ctx, adRequestConfig, false, callBack);
                break;
            default:
                // This message carries both the folded and the raw type, so 10191 would appear as
                // type 1019 if it were unmatched.
                if (callBack != null)
                    callBack.onAdFail("fullscreen type:" + adType + " adType:" + adRequestConfig.getAdType() + " not found in this method");
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Releases the GDT and TT managers and clears AdCache; SDK registrations, stored ids and
        // the profile are left in place.
        GdtManager.getInstance().release();
        TTManager.getInstance().release();
        AdCache.getInstance().clear();
    }

    /**
     * Also switches ALog debugging, so SDK logs and this library's logs are turned on or off
     * together.
     */
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        ALog.enableDebug = enableLog;
    }

    /**
     * Creates the reward channel (high importance) and the download channel (low importance) only
     * when they are missing. Repeated init calls therefore leave existing channels and any user
     * changes to them alone.
     */
    public void initChannel() {
        NotificationManager mNotificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "reward";
        if (mNotificationManager.getNotificationChannel(id) == null) {
            NotificationChannel channel = new NotificationChannel(id, "奖励发放", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
        // The channel that Notifier posts the download notifications on.
        String downloadId = "CHANNEL_ID_DOWNLOAD";
        if (mNotificationManager.getNotificationChannel(downloadId) == null) {
            NotificationChannel channel = new NotificationChannel(downloadId, "下载", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    public String getTtAppId(){
        return this.ttAppId;
    }

    public String getKsAppId() {
        return this.ksAppId;
    }

    public boolean isCanExposure() {
        return canExposure;
    }

    public void setCanExposure(boolean canExposure) {
        this.canExposure = canExposure;
    }

    /**
     * 界面显示的时候触发
     */
    public void onResume() {
        // getInstance is called before the static trigger, so any setup the manager does on first
        // access has happened before the resume event starts cache loading.
        AdCacheManager.getInstance();
        AdCacheManager.startExpToLoad(CacheEventType.resume);
    }

    /**
     * 退出APP的时候触发
     */
    public void onDestory() {
        // Only records app-usage time through MidHitService; no SDK is released here.
        MidHitService.hitAppUseTm("onDestory");
    }

    public String getSdkVersion(){
        return "2.0.6.2.1.4";
    }
    public String getAppVersion(){
        return this.appVersion;
    }

    public boolean isNeedDownloadDialog() {
        return isNeedDownloadDialog;
    }

    public boolean isShowRewardTip() {
        return isShowRewardTip;
    }

    /**
     * Reports a view size and position under the cosEr action. A missing profile makes getProduct
     * throw, and the catch block turns that into a log line instead of a crash.
     */
    public static void cosFailData(String viewWH, String viewPosition){
        try {
            HitProperty.hit("AdData")
                    .put("ad_action", "cosEr")
                    .put("product", AdSDK.instance().getUserProperty().getProduct())
                    .put("extend1", viewWH)
                    .put("extend2", viewPosition).send();
        }catch (Exception e){
            ALog.d("cocos error 上报异常"+e.getMessage());
        }
    }


/**
 * Sends an oaidlost event tagged with the profile's product. As in cosFailData, a null profile or
 * send error is caught and only logged.
 */
public static void oalose(){
    try {
        HitProperty.hit("AdData")
                .put("ad_action", "oaidlost")
                .put("product", AdSDK.instance().getUserProperty().getProduct()).send();
    }catch (Exception e){
        ALog.d("oaid 获取缺失 上报异常"+e.getMessage());
    }
}
}
