/*
 * Drives each ad request from slot-key lookup through config fetch to ad loading, reacting to
 * callbacks from the three processors it creates on first use. A non-parallel RequestQueue,
 * guarded by queueLock, holds back requests while another one is running. Serial-scene requests
 * also pass through the SerialSceneQueue held by DowngradeManager, which allows one active request
 * per scene. Each success, and each failure reported through notifyFetchResult, ends in
 * scheduleNext. scheduleNext removes the finished request, frees its serial slot and starts
 * whatever may run next, so the queues only move forward through these endings.
 */
package com.elravo.sdk.business.engine;

import com.elravo.api.AdError;
import com.elravo.api.IAppStateHelper;
import com.elravo.api.SdkDebugEnvoy;
import com.elravo.api.SdkTestPlug;
import com.elravo.apm.model.CtType;
import com.elravo.baseutil.RunLog;
import com.elravo.logger.util.AdProcessRecord;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCachePreloader;
import com.elravo.sdk.business.downgrade.DowngradeManager;
import com.elravo.sdk.business.fetchad.AdFetchCallback;
import com.elravo.sdk.business.rewards.RewardVideoQueryCenter;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.service.ServiceManager;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 广告引擎入口类，负责协调 SubmitProcessor(slotKey 获取)、ConfigProcessor(配置获取) 和 AdLoadProcessor(广告加载) 三个流程处理器。<br/>
 * <br/>
 * 整体流程：<pre>
 * submit(adRequest)                                        // 请求入口：获取 slotKey
 *   └ onSlotKeyFetched(adRequest, slotKey, exchangeKey)    // 获取 slotKey 完成
 *       ├ [getType() == 1] → startQuery(adRequest)         // 激励查询分支
 *       ├ [串行场景] → SerialSceneQueue.submit             // 串行场景排队
 *       └ submitToRequest(adRequest)                       // 非并行队列排队 → configProcessor.process
 *   └ onSlotKeyFailed()                                    // slotKey 获取失败
 *           ↓
 * onConfigProcessed(adRequest)                             // 配置获取成功
 *           ↓
 * loadAd(adRequest)                                        // 准备加载
 *           ↓
 * onFetchedAdSuccess(adRequest, adList)                    // 广告获取成功
 *           ↓
 * scheduleNext(adRequest, error)                           // 调度下一个请求
 * </pre>
 */
public class AdEngine2 implements ConfigProcessor.Callback, SubmitProcessor.Callback, AdFetchCallback {

    private static final String TAG = "AdEngine";

    /**
     * Holder class: the JVM builds the instance on the first getInstance call, and class
     * initialization makes that single construction thread-safe.
     */
    static class SingletonHolder {
        static AdEngine2 instance = new AdEngine2();
    }

    public static AdEngine2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shared by all requests; in this class it is only read or changed while queueLock is held.
     */
    private final RequestQueue requestQueue;
    /**
     * Must be reentrant, because scheduleNext calls submitToRequest while holding it and
     * submitToRequest locks it again on the same thread.
     */
    private final ReentrantLock queueLock;

    /**
     * Created lazily by ensureProcessors; volatile so that threads delivering callbacks see the
     * assigned instance.
     */
    private volatile SubmitProcessor submitProcessor;
    private volatile ConfigProcessor configProcessor;
    private volatile AdLoadProcessor loadProcessor;
    private volatile ShowProcessor showProcessor;

    private AdEngine2() {
        requestQueue = new RequestQueue();
        queueLock = new ReentrantLock();
    }

    // ==================== 对外 API ====================

    /**
     * 提交广告请求<br/>
     * 调用链：submit → SubmitProcessor.fetchSlotKey → (获取slotKey) → onSlotKeyFetched<br/>
     * → (非并行队列) → configProcessor.process → onConfigProcessed → loadAd → AdLoadProcessor.load<br/>
     * → onFetchedAdSuccess → scheduleNext
     */
    public void submit(AdEngine adRequest) {
        adRequest.logInfo("1️⃣submit");
        // Starts the process record that onAdsFetched or onAdFetchError ends.
        AdProcessRecord.getProcess(adRequest.getProcessKey()).start();
        adRequest.recordStage(0, new String[0]);
        // Must run before fetchSlotKey, because the callbacks it triggers use configProcessor and
        // loadProcessor.
        ensureProcessors(adRequest.getAdContext());
        SdkTestPlug.getInstance().hookSlotKey(adRequest);
        // The result arrives later through onSlotKeyFetched or onSlotKeyFailed.
        submitProcessor.fetchSlotKey(adRequest);
    }

    /**
     * 预取广告（预拉取配置）
     */
    public void prefetch(AdEngine adRequest) {
        // Prefetch is dropped silently, with no callback, when the context reports that init has
        // not finished.
        if (!adRequest.getAdContext().isInitFinish()) {
            return;
        }
        ensureProcessors(adRequest.getAdContext());
        // Only configuration is fetched; no request enters the queues.
        configProcessor.prefetch(adRequest);
    }

    private void ensureProcessors(AdContext adContext) {
        if (submitProcessor == null) {
            submitProcessor = new SubmitProcessor(this);
        }
        if (configProcessor == null) {
            configProcessor = new ConfigProcessor(this);
        }
        if (loadProcessor == null) {
            loadProcessor = new AdLoadProcessor(this);
        }
    }

    // ==================== SubmitProcessor.Callback ====================

    /**
     * slotKey 获取完成回调<br/>
     * 分支：getType() == 1 → startQuery（激励查询）<br/>
     *       串行场景 → SerialSceneQueue.submit，取出的请求再走 submitToRequest<br/>
     *       否则 → submitToRequest
     */
    @Override
    public void onSlotKeyFetched(AdEngine adRequest, String slotKey, String exchangeKey) {
        adRequest.logInfo("onFetchSlotKeySuccess: %s, slotKey:%s", slotKey, exchangeKey);
        adRequest.recordStage(2, new String[0]);
        SdkDebugEnvoy.getInstance().hookSlotKey(adRequest);

        // 激励查询分支
        if (adRequest.getType() == 1) {
            adRequest.logInfo("query rewards");
            RewardVideoQueryCenter.getInstance().startQuery(adRequest);
            return;
        }

        // 串行场景分支
        if (DowngradeManager.getInstance().isSerialEnabled(adRequest)) {
            adRequest.logInfo("serial scene enable");
            // submit returns null while the scene is blocked, and the request then waits. It may
            // also return a different, earlier-queued request: a queued type-2 request is passed
            // over by the first non-type-2 request behind it.
            AdEngine next = DowngradeManager.getInstance().getSerialSceneQueue().submit(adRequest);
            if (next != null) {
                submitToRequest(next);
            }
            // A request left waiting is picked up by the dequeue in scheduleNext after the scene's
            // active request finishes.
            return;
        }

        // 正常流：提交请求
        submitToRequest(adRequest);
    }

    /**
     * 将请求提交到非并行队列调度<br/>
     * 前置：onSlotKeyFetched / scheduleNext 调用<br/>
     * 下一步：configProcessor.process
     */
    private void submitToRequest(AdEngine adRequest) {
        adRequest.logInfo("submitTaskToRequest");
        AdEngine exeRequest;

        // 并行队列：匹配条件，不参与非并行调度
        boolean isParallelRequest = (adRequest.getAdCallerType() == 1
                || adRequest.getAdCallerType() == 5
                || adRequest.getAdCallerType() == 100)
                && !adRequest.getRequestInfo().enableSerialRequest;

        if (!isParallelRequest) {
            // 非并行队列：排队调度
            boolean isRepeat;
            boolean hasRunning = false;
            exeRequest = null;
            // Adding, the repeat check, the running check and the poll happen under one lock, so
            // another thread cannot change the queue between these steps.
            queueLock.lock();
            try {
                requestQueue.add(adRequest);
                isRepeat = requestQueue.isRepeat(adRequest);
                if (!isRepeat) {
                    hasRunning = requestQueue.hasRunning(adRequest);
                    if (!hasRunning) {
                        // What runs is whatever pollNext returns, which the code does not require
                        // to be adRequest.
                        exeRequest = requestQueue.pollNext(adRequest);
                    }
                }
            } finally {
                queueLock.unlock();
            }
            // The repeat is reported after the lock is released. notifyFetchResult then reaches
            // scheduleNext with TASK_REPEAT, which removes the request but does not poll for
            // another.
            if (isRepeat) {
                notifyFetchResult(true, adRequest, AdError.TASK_REPEAT);
                return;
            }
            if (hasRunning) {
                // The request stays in the queue either way; a request that bypasses the queue
                // runs alongside the running one instead of waiting.
                exeRequest = adRequest.shouldBypassQueue() ? adRequest : null;
            }
        } else {
            // 并行队列：直接放行
            exeRequest = adRequest;
        }

        // A null value means the request is waiting, and a later scheduleNext starts it through
        // submit.
        if (exeRequest != null) {
            JsonUtil.statAdRequest(exeRequest);
            RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
            if (ruleEngineService != null && ruleEngineService.isEnable()) {
                ruleEngineService.onAdAppRequest(exeRequest);
            }
            // 串行场景标记 active
            if (DowngradeManager.getInstance().isSerialEnabled(exeRequest)) {
                // Marking it active makes SerialSceneQueue hold back later requests of the scene
                // until clearActive runs in scheduleNext.
                DowngradeManager.getInstance().getSerialSceneQueue().markActive(exeRequest);
            }
            adRequest.logInfo("fetch config");
            configProcessor.process(exeRequest);
        }
    }

    /**
     * slotKey 获取失败<br/>
     * 下一步：notifyFetchResult(AdError.SLOT_ERROR) → 结束流程
     */
    @Override
    public void onSlotKeyFailed(AdEngine adRequest, String errorMsg) {
        adRequest.logError("onFetchSlotKeyError: errorMsg: %s", errorMsg);
        adRequest.recordStage(3, new String[0]);
        JsonUtil.statSlotKeyError(adRequest, errorMsg);
        // Passing true also records failure statistics and runs scheduleNext, so a failed slot key
        // still frees the queue.
        notifyFetchResult(true, adRequest, AdError.SLOT_ERROR);
    }

    // ==================== ConfigProcessor.Callback ====================

    /**
     * 配置获取成功回调<br/>
     * 前置：submitToRequest → configProcessor.process<br/>
     * 下一步：loadAd(adRequest) → AdLoadProcessor.load
     */
    @Override
    public void onConfigProcessed(AdEngine adRequest, String slotKey, String exchangeKey) {
        adRequest.logInfo("onConfigProcessSuccess:");
        adRequest.recordStage(4, new String[0]);

        adRequest.getAdContext().getSessionTracker().refresh();
        adRequest.getAdContext().getRequestStats().refresh();
        adRequest.getAdContext().getShowStats().refresh();

        AdCachePreloader.getInstance().onConfigReady(adRequest);
        adRequest.logInfo("load ad");
        loadAd(adRequest);
        com.elravo.sdk.business.struct.StructReporter.getInstance().onConfigReady(adRequest);
    }

    /**
     * 准备加载广告<br/>
     * 前置：onConfigProcessed<br/>
     * 下一步：AdLoadProcessor.load → onAdsFetched / onAdFetchError
     */
    private void loadAd(AdEngine adRequest) {
        RunLog.log("Noah-Ad", adRequest.getSlotKey(), new String[]{"ad get: [" + adRequest.getSessionId() + "] sdk_vn:11.2.4005"});
        com.elravo.sdk.stats.session.SessionStats.onAdGet(adRequest);
        JsonUtil.statAdGet(adRequest);
        com.elravo.sdk.business.fetchad.FetchAdTracker.getInstance().onFetchStart(adRequest);
        adRequest.reportEvent("fetchAd", (Map) null);

        // The timer started here is ended in onFetchedAdSuccess or in notifyFetchResult.
        adRequest.getCtTracker().start(CtType.loadToLoaded);
        loadProcessor.load(adRequest);
    }

    /**
     * 配置获取失败回调<br/>
     * 下一步：notifyFetchResult(AdError.CONFIG_ERROR) → 结束流程
     */
    @Override
    public void onConfigFailed(AdEngine adRequest, String errorMsg) {
        adRequest.logError("onConfigProcessError: errMsg: %s", errorMsg);
        adRequest.recordStage(5, new String[0]);
        notifyFetchResult(true, adRequest, AdError.CONFIG_ERROR);
    }

    // ==================== AdFetchCallback ====================

    /**
     * 广告拉取完成回调<br/>
     * 分支：预请求或有广告数据 → onFetchedAdSuccess；无广告 → notifyFetchResult(adRequest.getAdError())
     */
    @Override
    public void onAdsFetched(AdEngine adRequest, List<AdnAdapter> adList) {
        adRequest.recordStage(6, new String[0]);

        // Binding happens before either branch, so adapters are tied to the request even when a
        // pre-request gets an empty list.
        if (adList != null) {
            for (AdnAdapter adapter : adList) {
                adapter.bindRequest(adRequest);
            }
        }

        // A pre-request succeeds even with a null or empty list. Other requests need at least one
        // adapter, or they fail with the request's own error; if that error is null,
        // notifyFetchResult reports INTERNAL_ERROR.
        if (adRequest.isPreRequest()) {
            // 预请求：即使 adList 为空也走成功回调
            onFetchedAdSuccess(adRequest, adList);
        } else {
            if (adList != null && !adList.isEmpty()) {
                onFetchedAdSuccess(adRequest, adList);
                // Assumes the static init has stored a GlobalConfig; with none, this call throws.
                IAppStateHelper appStateHelper = AdContext.getGlobalConfig().getAppStateHelper();
                if (appStateHelper != null) {
                    appStateHelper.notifyBidDetail(adRequest.getBidDetail());
                }
            } else {
                notifyFetchResult(true, adRequest, adRequest.getAdError());
            }
        }
        // Ends the record begun in submit after either branch, including the failure path.
        AdProcessRecord.getProcess(adRequest.getProcessKey()).end();
    }

    /**
     * 广告拉取错误回调<br/>
     * 下一步：notifyFetchResult(error) → 结束流程
     */
    @Override
    public void onAdFetchError(AdEngine adRequest, AdError error) {
        adRequest.recordStage(7, new String[0]);
        // A null error is reported as INTERNAL_ERROR by notifyFetchResult, and the queue is still
        // polled.
        notifyFetchResult(true, adRequest, error);
        AdProcessRecord.getProcess(adRequest.getProcessKey()).end();
    }

    /**
     * 广告拉取完成处理<br/>
     * 下一步：scheduleNext(adRequest, null) → 触发下一个排队请求
     */
    private void onFetchedAdSuccess(AdEngine adRequest, List<AdnAdapter> adList) {
        adRequest.logInfo("1️⃣onFetchedAdSuccess:");

        // 更新 ct 链路统计
        adRequest.getCtTracker().end(CtType.loadToLoaded.type);

        // 记录会话统计
        com.elravo.sdk.stats.session.SessionStats.onFetchResult(adRequest, 1, adList);

        // 记录 ut 统计
        JsonUtil.statFetchResult(adRequest, 1, adList, null);

        // 记录链路监控信息
        JsonUtil.statLinkEvent(adRequest, adRequest.getAdContext(), adRequest.isPreRequest() ? "pre_sus" : "ad_loaded", adList, null);

        // 规则引擎回调
        notifyRuleEngine(adRequest, adList);

        // 记录日志
        if (adList != null) {
            for (AdnAdapter adapter : adList) {
                // Each adapter takes the request's type before the request is told of the load.
                adapter.setRequestType(adRequest.getRequestType());
                String loadedLog = "ad load: [" + adRequest.getSessionId() + "] [load " + adList.size() + " ad] [" + adapter.getAdnInfo().getAdnName() + "] [" + adapter.getAdnInfo().getPlacementId() + "]";
                RunLog.log("Noah-Ad", adRequest.getSlotKey(), new String[]{loadedLog});
            }
        }

        com.elravo.sdk.business.negative.NegativeFeedbackManager.INSTANCE.onAdsLoaded(adRequest, adList);

        // 通知外部加载成功
        adRequest.onAdLoaded(adList);

        // ====== 调度下一个排队请求 ======
        scheduleNext(adRequest, null);
    }

    /**
     * @param callback   是否记录统计并调度下一个请求
     * @param adRequest  当前广告请求
     * @param adnInfoMap 失败原因，为 null 时按内部错误处理
     */
    private void notifyFetchResult(boolean callback, AdEngine adRequest,
                                   AdError adnInfoMap) {
        adRequest.logError("1️⃣onFetchAdFail");
        // 更新 ct 链路统计
        adRequest.getCtTracker().end(CtType.loadToLoaded.type);

        AdError adError;
        if (adnInfoMap != null) {
            AdError own = adRequest.getAdError();
            // When the request's own error is null, or is the same object as the one passed (as
            // onAdsFetched passes it), the passed error is used alone. Otherwise, for example
            // CONFIG_ERROR with an own error saying m, the result is
            // CONFIG_ERROR.appendMessage(m).
            adError = own == null || own == adnInfoMap ? adnInfoMap : adnInfoMap.appendMessage(own.getErrorMessage());
        } else {
            adError = AdError.INTERNAL_ERROR;
        }
        RunLog.log("Noah-Ad", adRequest.getSessionId() + " " + adRequest.getSlotKey(), new String[]{" fetch ad result fail error message: " + adError.getErrorMessage()});
        // The caller is always told of the error, whatever the callback flag says.
        adRequest.onAdError(adError);

        if (callback) {
            // 记录会话统计
            com.elravo.sdk.stats.session.SessionStats.onFetchResult(adRequest, 0, null);
            // 记录 ut 统计
            JsonUtil.statFetchResult(adRequest, 0, null, adError);
            // 记录链路监控信息
            JsonUtil.statLinkEvent(adRequest, adRequest.getAdContext(), "ad_failed", null, adError);

            // 规则引擎回调
            notifyRuleEngine(adRequest, null);

            // ====== 调度下一个排队请求 ======
            scheduleNext(adRequest, adnInfoMap);
        }
    }

    /**
     * 通知规则引擎分析结果
     *
     * @param adRequest 当前广告请求
     * @param adList    广告列表，失败时为 null
     */
    private void notifyRuleEngine(AdEngine adRequest, List<AdnAdapter> adList) {
        RuleEngineService ruleEngine2Service = ServiceManager.getRuleEngineService();
        if (ruleEngine2Service != null && ruleEngine2Service.isEnable()) {
            ruleEngine2Service.onAdLoaded(adRequest, adList);
        }
    }

    /**
     * 请求结束后，调度下一个排队请求执行<br/>
     * 前置：onFetchedAdSuccess / notifyFetchResult<br/>
     * 下一步：submit(nextRequest)<br/>
     * 串行场景：先 clearActive + dequeue 下一个
     */
    private void scheduleNext(AdEngine finishedRequest, AdError adError) {
        AdEngine nextRequest = null;
        queueLock.lock();
        try {
            // Removing the finished request first means pollNext no longer counts it as running.
            requestQueue.remove(finishedRequest);

            // 串行场景：清除 active 并 dequeue 下一个请求
            if (DowngradeManager.getInstance().isSerialEnabled(finishedRequest)) {
                // clearActive must come before dequeue, or isBlocked would still see the finished
                // request as active and dequeue would return null.
                DowngradeManager.getInstance().getSerialSceneQueue().clearActive(finishedRequest);
                AdEngine next = DowngradeManager.getInstance().getSerialSceneQueue().dequeue(finishedRequest);
                if (next != null) {
                    // Runs while queueLock is held; the reentrant lock lets submitToRequest lock
                    // it again, and config processing for this request starts from here.
                    submitToRequest(next);
                }
            }
            // 正常调度非并行队列
            // After a serial request too, since a plain request may wait behind it; pollNext hands out
            // none while another request, such as one submitted above, runs.
            if (adError == null || adError.getErrorCode() != AdError.TASK_REPEAT.getErrorCode()) {
                nextRequest = requestQueue.pollNext(finishedRequest);
            }
        } finally {
            queueLock.unlock();
        }

        if (nextRequest != null) {
            // Called after the lock is released; the next request goes back through submit and
            // repeats the slot-key lookup, process record and stage 0.
            submit(nextRequest);
        }
    }

}
