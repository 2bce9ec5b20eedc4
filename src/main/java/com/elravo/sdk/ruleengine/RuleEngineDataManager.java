/*
 * Collects rule-engine statistics on ad shows, clicks, bids and insurance sends, keeps them in
 * memory per kind or per slot, and answers numeric queries over them. Each event callback checks
 * the global switch and a per-slot save flag, then hands work to ThreadUtil, where records are
 * added, expired ones are trimmed and the show and click lists are written as JSON through a
 * FileStore. init must run first: it sets the file paths, creates the persisters and starts
 * loadData, which merges the stored show and click records and sets the loaded flags that allow
 * writes. Queries check the switch and a per-slot query flag, then filter copies of the lists by
 * adn_id, pid and slot within a time window given in minutes.
 */
package com.elravo.sdk.ruleengine;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.ruleengine.DataProvider;
import com.elravo.sdk.service.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 规则引擎数据管理
 * 负责数据收集落地；暴露数据查询
 */
public class RuleEngineDataManager implements DataProvider {

    private static final String TAG = "RuleEngineSdkDataManager";

    /**
     * Query type names accepted by query(reader, ...); each one is routed to one of the stat
     * methods in that method's switch.
     */
    private static final String PRICE_MAX = "price_max";
    private static final String PRICE_MED = "price_med";
    private static final String BID_PRICE_MAX = "bid_price_max";
    private static final String BID_PRICE_AVG = "bid_price_avg";
    private static final String BID_PRICE_MED = "bid_price_med";
    private static final String CACHE = "cache";
    private static final String CACHE_PRICE_AVG = "cache_price_avg";
    private static final String CACHE_PRICE_MED = "cache_price_med";
    private static final String INS_REQ = "ins_req";
    private static final String SADV_ADK_QUERY = "sadv_adk_query";

    /**
     * Also used as the type tag that picks showList or clickList in countEvents, persistData and
     * recordEvent.
     */
    private static final String CLICK = "click";
    private static final String SHOW = "show";
    private static final String PRICE_SUM = "price_sum";
    private static final String PRICE_AVG = "price_avg";

    /**
     * Set in init and null until then.
     */
    private String clickFilePath;
    private String showFilePath;

    /**
     * Kept newest first: recordEvent inserts at index 0 and loadData appends stored records behind
     * any added before it ran. Front-to-back scans can therefore stop at the first record outside
     * the window, and removeExpired trims from the tail. Each list is also its own lock.
     */
    private final List<BidData> showList = new ArrayList<>();
    private final List<BidData> clickList = new ArrayList<>();
    /**
     * Per-slot caches filled on first use by getBidList and getInsReqList from their stores; new
     * records are appended at the end, so scans of these lists run from the last index backwards.
     */
    private final Map<String, List<BidData>> bidListsBySlot = new HashMap<>();
    private final Map<String, List<IsqRecord>> insReqListsBySlot = new HashMap<>();

    /**
     * Created in init with minInterval; persistData skips the write while they are still null.
     */
    private FileStore showPersister;
    private FileStore clickPersister;

    /**
     * Set once the stored show or click file has been read, so a write never replaces it early.
     */
    private volatile boolean showLoaded;
    private volatile boolean clickLoaded;

    /**
     * Last persist interval read from RuleUtil.getPersistMinInterval; the config observer compares
     * against it, so the persisters and SplashRuleStore are updated only when the value really
     * changes.
     */
    private int minInterval;

    private RuleEngineDataManager() {

    }

    private static class SingletonHolder {
        private final static RuleEngineDataManager INSTANCE = new RuleEngineDataManager();
    }

    /**
     * Registers the interval observer, builds the file paths under the app files directory,
     * creates both persisters and schedules loadData. Any throwable is reported to NHLogger
     * instead of being thrown to the caller.
     */
    public void init() {
        try {
            ServiceLocator.getAdContext().getServerConfig().addKeyObserver(
                    new RemoteConfig.ConfigKeyObserver("rule_data_persist_min_interval") {
                        @Override
                        public void onValueChanged(String key, Object value) {
                            // Rereads the interval through RuleUtil rather than using value, then
                            // pushes it to both persisters and trims SplashRuleStore with it.
                            int configInterval = RuleUtil.getPersistMinInterval();
                            if (minInterval != configInterval) {
                                minInterval = configInterval;
                                if (showPersister != null) {
                                    showPersister.setMinWriteInterval(configInterval);
                                }
                                if (clickPersister != null) {
                                    clickPersister.setMinWriteInterval(configInterval);
                                }
                                SplashRuleStore.getInstance().trimStore(configInterval);
                            }
                        }
                    }
            );

            // Show records go to rule_engine/s and click records go to rule_engine/c under the
            // app's files directory.
            String basePath = ServiceLocator.getAdContext().getApplicationContext().getFilesDir().getPath() + "/noah_ads/rule_engine";
            clickFilePath = basePath + File.separator + "c";
            showFilePath = basePath + File.separator + "s";

            minInterval = RuleUtil.getPersistMinInterval();
            showPersister = new FileStore(minInterval);
            clickPersister = new FileStore(minInterval);

            // Until loadData sets showLoaded and clickLoaded, recordEvent keeps new events in
            // memory only and does not write the files.
            ThreadUtil.execute(3, new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
    }

    public static RuleEngineDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Entry point for slot-config rules. It returns defaultValue when the global switch is off,
     * when the slot's query flag is not 1, or when the type is unknown; otherwise it dispatches on
     * type. Show and click counts come back boxed as Integer and every other result as Double.
     */
    public Object query(SlotConfigReader reader, String type, JSONObject param, Object defaultValue) {
        if (!RuleEngineSwitch.getInstance().isEnable()) {
            RunLog.d("Noah-Rule", "RuleEngineSdkDataManager , 规则引擎开关状态 为 关 ");
            return defaultValue;
        }

        String slotKey = reader.getSlotKey(param);
        if (!isQueryEnabled(slotKey)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "query bid data failed, slot is disable: " + slotKey);
            return defaultValue;
        }
        switch (type) {
            case PRICE_MAX:
            case PRICE_MED:
            case PRICE_SUM:
            case PRICE_AVG:
                return queryPriceStat(reader, param, type);
            case CACHE:
            case CACHE_PRICE_MED:
            case CACHE_PRICE_AVG:
                return queryCacheStat(reader, param, type);
            case BID_PRICE_MAX:
            case BID_PRICE_AVG:
            case BID_PRICE_MED:
                return queryBidStat(reader, param, type);
            case SHOW:
                return queryShowCount(reader, param);
            case CLICK:
                return queryClickCount(reader, param);
            case INS_REQ:
                return queryInsReqCount(reader, param);
            default: {
                RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "not support query type: " + type);
                return defaultValue;
            }
        }
    }

    private int queryClickCount(SlotConfigReader reader, JSONObject obj) {
        return countEvents(reader, CLICK, obj);
    }

    private int queryShowCount(SlotConfigReader reader, JSONObject obj) {
        return countEvents(reader, SHOW, obj);
    }

    /**
     * Counts show or click records that match the optional adn_id, pid and slot filters within the
     * last "time" minutes; an empty filter matches any record. Records that fail a filter are
     * skipped before the age check, and the loop stops at the first matching record that is too
     * old. Example: time=10 gives a window of 600000 ms, so a record 700000 ms old ends the scan.
     */
    private int countEvents(SlotConfigReader reader, String type, JSONObject obj) {
        List<BidData> list = null;
        if (TextUtils.equals(type, CLICK)) {
            list = clickList;
        } else if (TextUtils.equals(type, SHOW)) {
            list = showList;
        }

        if (CollectionUtil.isEmpty(list)) {
            return 0;
        }

        int timeRangeMillis = parseTimeMillis(obj);
        if (timeRangeMillis <= 0) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "query data failed, time is invalid: " + timeRangeMillis);
            return 0;
        }

        String slotKey = reader.getSlotKey(obj);
        String adnId = obj.optString("adn_id");
        String placementKey = obj.optString("pid");

        int count = 0;

        long now = System.currentTimeMillis();
        // Loops over a snapshot, so recordEvent can change the live list without disturbing the
        // iteration.
        List<BidData> copyList = new ArrayList<>(list);
        for (BidData data : copyList) {
            if (data == null) {
                continue;
            }
            if (StringUtil.isNotEmpty(adnId) && !TextUtils.equals(data.adnId, adnId)) {
                continue;
            }
            if (StringUtil.isNotEmpty(slotKey) && !TextUtils.equals(data.ns, slotKey)) {
                continue;
            }
            if (StringUtil.isNotEmpty(placementKey) && !TextUtils.equals(data.ali, placementKey)) {
                continue;
            }
            if (now - data.timestamp > timeRangeMillis) {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * Aggregates the prices of shown ads in the window as a sum, an average, a median from
     * RuleUtil.median, or a maximum. max starts at 0, so it returns 0 when nothing matches, and
     * the average guards against a count of 0. Example: matched prices 2.0, 5.0 and 3.0 give sum
     * 10.0, average 3.33 and max 5.0.
     */
    private double queryPriceStat(SlotConfigReader reader, JSONObject obj, String k) {
        if (CollectionUtil.isEmpty(showList)) {
            return 0;
        }

        int timeRangeMillis = parseTimeMillis(obj);
        if (timeRangeMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "query data failed, time is invalid: " + timeRangeMillis);
            return 0;
        }

        String slotKey = reader.getSlotKey(obj);
        double result = 0D;
        double max = 0D;
        int count = 0;
        String adnId = obj.optString("adn_id");
        String placementKey = obj.optString("pid");
        List<Double> copyPrices = new ArrayList<>();

        long now = System.currentTimeMillis();
        List<BidData> copyList = new ArrayList<>(showList);
        for (BidData data : copyList) {
            if (data == null) {
                continue;
            }
            if (StringUtil.isNotEmpty(adnId) && !TextUtils.equals(data.adnId, adnId)) {
                continue;
            }
            if (StringUtil.isNotEmpty(placementKey) && !TextUtils.equals(data.ali, placementKey)) {
                continue;
            }
            if (StringUtil.isNotEmpty(slotKey) && !TextUtils.equals(data.ns, slotKey)) {
                continue;
            }
            if (now - data.timestamp > timeRangeMillis) {
                break;
            }

            count++;
            result += data.price;
            max = Math.max(max, data.price);
            copyPrices.add(data.price);
        }
        switch (k) {
            case PRICE_SUM: {
                return result;
            }
            case PRICE_AVG: {
                return count > 0 ? result / count : 0;
            }
            case PRICE_MED: {
                return RuleUtil.median(copyPrices);
            }
            case PRICE_MAX: {
                return max;
            }
            default: {
                return 0D;
            }
        }
    }

    /**
     * Converts the "time" param from minutes to milliseconds. A missing, zero or negative value
     * gives 0, which each caller treats as invalid and answers with 0. Example: time=15 gives
     * 15*60*1000 = 900000.
     */
    private int parseTimeMillis(JSONObject param) {
        int timeMinutes = param.optInt("time", -1);
        return timeMinutes <= 0 ? 0 : timeMinutes * 60 * 1000;
    }

    /**
     * Computes max, average or median over the slot's bid records, loaded through getBidList;
     * there is no sum variant here. The window and filters work as in queryPriceStat.
     */
    private double queryBidStat(SlotConfigReader reader, JSONObject obj, String k) {
        String slotKey = reader.getSlotKey(obj);
        List<BidData> dataList = getBidList(slotKey);
        if (CollectionUtil.isEmpty(dataList)) {
            return 0;
        }

        int timeRangeMillis = parseTimeMillis(obj);
        if (timeRangeMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "query bid data failed, time is invalid: " + timeRangeMillis);
            return 0;
        }

        int count = 0;
        String adnId = obj.optString("adn_id");
        String placementKey = obj.optString("pid");

        double result = 0D;
        double max = 0D;
        List<Double> copyPrices = new ArrayList<>();

        long now = System.currentTimeMillis();
        List<BidData> copyList = new ArrayList<>(dataList);
        // 从最新的数据往前遍历，超出时间范围即停止
        for (int pos = copyList.size() - 1; pos >= 0; pos--) {
            BidData data = copyList.get(pos);
            if (data == null) {
                continue;
            }

            if (StringUtil.isNotEmpty(adnId) && !TextUtils.equals(data.adnId, adnId)) {
                continue;
            }
            if (StringUtil.isNotEmpty(placementKey) && !TextUtils.equals(data.ali, placementKey)) {
                continue;
            }
            if (StringUtil.isNotEmpty(slotKey) && !TextUtils.equals(data.ns, slotKey)) {
                continue;
            }
            if (now - data.timestamp > timeRangeMillis) {
                break;
            }

            count++;
            result = result + data.price;
            max = Math.max(max, data.price);
            copyPrices.add(data.price);
        }

        switch (k) {
            case BID_PRICE_MAX: {
                return max;
            }
            case BID_PRICE_AVG: {
                return count > 0 ? result / count : 0;
            }
            case BID_PRICE_MED: {
                return RuleUtil.median(copyPrices);
            }
            default: {
                return 0D;
            }
        }
    }

    /**
     * 缓存广告统计
     */
    private double queryCacheStat(SlotConfigReader reader, JSONObject obj, String k) {
        String slotKey = reader.getSlotKey(obj);
        List<AdnAdapter> adapters = AdCache2.getInstance().getAdsCopy(slotKey);
        if (CollectionUtil.isEmpty(adapters)) {
            return 0.0D;
        }

        int count = 0;

        String adnId = obj.optString("adn_id");
        String placementKey = obj.optString("pid");

        double result = 0.0D;
        List<Double> prices = new ArrayList<>();

        for (AdnAdapter adapter : adapters) {
            if (adapter == null) {
                continue;
            }
            if (StringUtil.isNotEmpty(adnId) && !TextUtils.equals(String.valueOf(adapter.getAdnInfo().getAdnId()), adnId)) {
                continue;
            }
            if (StringUtil.isNotEmpty(placementKey) && !TextUtils.equals(adapter.getAdnInfo().getPlacementId(), placementKey)) {
                continue;
            }
            if (StringUtil.isNotEmpty(slotKey) && !TextUtils.equals(adapter.getAdnInfo().getSlotKey(), slotKey)) {
                continue;
            }

            count++;
            result = result + adapter.getPrice();
            prices.add(adapter.getPrice());
        }

        switch (k) {
            case CACHE: {
                return count;
            }
            case CACHE_PRICE_AVG: {
                return count > 0 ? result / count : 0D;
            }
            case CACHE_PRICE_MED: {
                return RuleUtil.median(prices);
            }
            default: {
                return 0D;
            }
        }
    }

    /**
     * Adds up record.count over the slot's insurance-send records in the window, so the result is
     * not the number of records. Example: two matching records with counts 3 and 2 give 5.
     */
    private double queryInsReqCount(SlotConfigReader reader, JSONObject obj) {
        String slotKey = reader.getSlotKey(obj);

        List<IsqRecord> records = getInsReqList(slotKey);
        if (CollectionUtil.isEmpty(records)) {
            return 0;
        }

        int timeRangeMillis = parseTimeMillis(obj);
        if (timeRangeMillis <= 0) {
            RunLog.w("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "query ins req failed, time is invalid: " + timeRangeMillis);
            return 0;
        }

        String adnId = obj.optString("adn_id");
        String placementKey = obj.optString("pid");

        int result = 0;
        long now = System.currentTimeMillis();
        List<IsqRecord> copyList = new ArrayList<>(records);
        // 从最新的数据往前遍历，超出时间范围即停止
        for (int i = copyList.size() - 1; i >= 0; i--) {
            IsqRecord record = copyList.get(i);
            if (record == null) {
                continue;
            }

            // The record's adnId is converted with String.valueOf so it can be compared with the
            // adn_id text.
            if (StringUtil.isNotEmpty(adnId) && !TextUtils.equals(String.valueOf(record.adnId), adnId)) {
                continue;
            }
            if (StringUtil.isNotEmpty(placementKey) && !TextUtils.equals(record.alias, placementKey)) {
                continue;
            }
            if (StringUtil.isNotEmpty(slotKey) && !TextUtils.equals(record.ns, slotKey)) {
                continue;
            }
            if (now - record.timestamp > timeRangeMillis) {
                break;
            }

            result += record.count;
        }

        return result;
    }

    /**
     * Loads SplashRuleStore data, then handles show and then click: it reads the file, parses a
     * BidData JSON array, appends it behind records already present, drops expired entries, marks
     * the kind as loaded and rewrites the file. If a section fails, its file is deleted and the
     * kind is still marked loaded, so later events write a fresh file.
     */
    private void loadData() {
        try {
            SplashRuleStore.getInstance().loadSplashData();
        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "load splash data error", e);
        }

        //读取 show 缓存数据
        try {
            String showString = FileUtil.readFile(showFilePath, "utf-8");
            if (StringUtil.isNotEmpty(showString)) {
                List<BidData> list = JSON.parseArray(showString, BidData.class);
                if (list != null) {
                    synchronized (showList) {
                        showList.addAll(list);
                    }
                }
            }
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "loadData success, show count: " + showList.size());

            // Trimming, setting the flag and the first write all hold the list lock that
            // recordEvent also takes, so the list is not changed while it is serialized.
            synchronized (showList) {
                removeExpired(showList);
                showLoaded = true;
                persistData(SHOW);
            }
        } catch (Throwable e) {
            FileUtil.deleteFile(showFilePath);
            showLoaded = true;
        }

        //读取 click 缓存数据
        try {
            String clickString = FileUtil.readFile(clickFilePath, "utf-8");
            if (StringUtil.isNotEmpty(clickString)) {
                List<BidData> list = JSON.parseArray(clickString, BidData.class);
                if (list != null) {
                    synchronized (clickList) {
                        clickList.addAll(list);
                    }
                }
            }
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "loadData success, click count: " + clickList.size());

            synchronized (clickList) {
                removeExpired(clickList);
                clickLoaded = true;
                persistData(CLICK);
            }
        } catch (Throwable e) {
            FileUtil.deleteFile(clickFilePath);
            clickLoaded = true;
        }

        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "loadData success, click count: " + clickList.size() + " , show count: " + showList.size());
    }

    /**
     * Serializes the whole show or click list as JSON and passes it to that kind's FileStore.
     * Unknown types, and a null persister before init, do nothing. Both callers hold the list's
     * lock.
     */
    private void persistData(String type) {
        String path = null;
        List<BidData> dataList = null;
        FileStore persister = null;

        if (TextUtils.equals(type, CLICK)) {
            path = clickFilePath;
            dataList = clickList;
            persister = clickPersister;
        } else if (TextUtils.equals(type, SHOW)) {
            path = showFilePath;
            dataList = showList;
            persister = showPersister;
        } else {
            return;
        }

        File file = new File(path);
        if (persister != null) {
            // Writes repeated object references in full instead of as fastjson $ref markers, so
            // the file parses back into plain BidData objects.
            persister.tryWriteFile(file, JSON.toJSONString(dataList, SerializerFeature.DisableCircularReferenceDetect));
        }
    }

    /**
     * Removes null or expired records from the tail of a newest-first list and stops at the first
     * record that is still fresh. Example: with an expiry of 3600000 ms and tail ages of 4000000
     * and then 100, the first is removed and the loop stops. An age equal to the expiry also
     * counts as expired.
     */
    private void removeExpired(List<BidData> dataList) {
        if (CollectionUtil.isEmpty(dataList)) {
            return;
        }

        int expireTime = RuleUtil.getDataExpireMillis();
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "remove expired before, count: " + dataList.size() + " ," + "expired time: " + expireTime);

        long now = System.currentTimeMillis();
        for (int i = dataList.size(); i > 0; i--) {
            BidData data = dataList.get(i - 1);
            if (data == null || now - data.timestamp >= expireTime) {
                dataList.remove(i - 1);
            } else {
                break;
            }
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "remove expired after, count: " + dataList.size());
    }

    /**
     * Forwards to SplashRuleStore only when the switch and the slot's save flag are both on.
     */
    public void onAdAppRequest(final AdEngine adEngine) {
        if (!RuleEngineSwitch.getInstance().isEnable() || !isSaveEnabled(adEngine.getSlotKey())) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad app request, collect data is disable");
            return;
        }
        ThreadUtil.execute(1, new Runnable() {
            @Override
            public void run() {
                SplashRuleStore.getInstance().onAdAppRequest(adEngine);
            }
        });
    }

    /**
     * If adEngine is null, the task is taken from the first adapter. With neither available, or
     * with an empty slot key or the save flag off, nothing is recorded.
     */
    public void onAdLoaded(final AdEngine adEngine, final List<AdnAdapter> adapterList) {
        if (!RuleEngineSwitch.getInstance().isEnable()) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad loaded, switch is disable");
            return;
        }

        AdEngine adEngineCopy = adEngine;

        if (adEngineCopy == null) {
            if (CollectionUtil.isEmpty(adapterList)) {
                RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad loaded, adTask is null and adapterList is null");
                return;
            }
            AdnAdapter adnAdapter = adapterList.get(0);
            if (adnAdapter != null) {
                adEngineCopy = adnAdapter.getAdTask();
            }
        }

        if (adEngineCopy == null) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad loaded, adTask is null");
            return;
        }

        if (StringUtil.isEmpty(adEngineCopy.getSlotKey()) || !isSaveEnabled(adEngineCopy.getSlotKey())) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad loaded, slotKey is empty or collect data is disable: " + adEngineCopy.getSlotKey());
            return;
        }

        final AdEngine task = adEngineCopy;
        ThreadUtil.execute(1, new Runnable() {
            @Override
            public void run() {
                SplashRuleStore.getInstance().onAdLoaded(task, adapterList);
            }
        });
    }

    /**
     * 广告显示
     */
    public void onAdShow(final AdnAdapter adapter) {
        // On one task, SplashRuleStore is updated first and then the show is recorded in showList.
        if (!RuleEngineSwitch.getInstance().isEnable() || !isSlotSaveEnabledFor(adapter)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "show, collect data is disable");
            return;
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "ad show");
        ThreadUtil.execute(1, new Runnable() {
            @Override
            public void run() {
                SplashRuleStore.getInstance().onAdShown(adapter);
                recordEvent(SHOW, showList, adapter);
            }
        });
    }

    /**
     * Inserts a record built from the adapter at the head, trims expired entries and, once that
     * kind's file has been loaded, rewrites the file. All of this runs under the list lock shared
     * with loadData.
     */
    private void recordEvent(String type, List<BidData> dataList, AdnAdapter adapter) {
        if (dataList == null) {
            return;
        }
        synchronized (dataList) {
            dataList.add(0, RuleUtil.buildRecord(adapter));
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "handleListData success, type: " + type + ", count: " + dataList.size());
            removeExpired(dataList);
            // Writing before loadData finishes would replace the stored file with only the new
            // records.
            if (TextUtils.equals(type, SHOW) ? showLoaded : clickLoaded) {
                persistData(type);
            }
        }
    }

    /**
     * 点击事件
     */
    public void onAdClick(final AdnAdapter adapter) {
        if (!RuleEngineSwitch.getInstance().isEnable() || !isSlotSaveEnabledFor(adapter)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "click, collect data is disable");
            return;
        }

        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager , ad click");
        ThreadUtil.execute(1, new Runnable() {
            @Override
            public void run() {
                recordEvent(CLICK, clickList, adapter);
            }
        });
    }


    /**
     * 记录竞价数据
     */
    public void onAdTaskBid(final List<AdnAdapter> adapterList) {
        // adapterList must not be null, because isEmpty is called on it; the slot key and save
        // flag come from its first adapter.
        if (adapterList.isEmpty()) {
            return;
        }
        if (!RuleEngineSwitch.getInstance().isEnable() || !isSlotSaveEnabledFor(adapterList.get(0))) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "task bid, collect data is disable");
            return;
        }
        final String slotKey = adapterList.get(0).getAdnInfo().getSlotKey();
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager" + slotKey + " on ad task bid");
        ThreadUtil.execute(3, new Runnable() {
            @Override
            public void run() {
                // Expired records are dropped from the cached slot list before the new ones are
                // appended at its end, and only the new records are passed to
                // RuleEngineBidStorage.
                RuleEngineBidStorage.removeExpiredBidDatas(getBidList(slotKey));
                final List<BidData> records = RuleUtil.buildRecords(adapterList);
                getBidList(slotKey).addAll(records);
                RuleEngineBidStorage.getInstance().saveBidDatas(records);
            }
        });
    }

    /**
     * 保险发出去的时候
     */
    public void onInsuranceSend(final List<AdCache2.SendPlan> sendPlanList) {
        if (sendPlanList == null || sendPlanList.isEmpty()) {
            return;
        }
        final String slotKey = sendPlanList.get(0).slotKey;
        if (!RuleEngineSwitch.getInstance().isEnable() || !isSaveEnabled(slotKey)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "task bid, collect data is disable");
            return;
        }
        RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager" + slotKey + " on ins ad send");
        ThreadUtil.execute(3, new Runnable() {
            @Override
            public void run() {
                // Same flow as the bid case: trim the cached slot list, append the records built
                // from the send plans, and save only those records to IsqRuleStore.
                IsqRuleStore.removeExpiredRecords(getInsReqList(slotKey));
                final List<IsqRecord> records = RuleUtil.buildLocalRecords(sendPlanList);
                getInsReqList(slotKey).addAll(records);
                IsqRuleStore.getInstance().saveRecords(records);
            }
        });
    }

    @Override
    public Object query(String type, JSONObject param, Object defaultValue) {
        String slotKey = param.optString("slot_key");
        if (!isQueryEnabled(slotKey)) {
            RunLog.d("Noah-RuleEngine", "RuleEngineSdkDataManager ," + "get data failed, slot is disable: " + slotKey);
            return defaultValue;
        }

        switch (type) {
            case SADV_ADK_QUERY: {
                return SplashRuleStore.getInstance().queryAdValue(slotKey, param, defaultValue);
            }
            default: {
                return defaultValue;
            }
        }
    }

    /**
     * Loads the slot's list from RuleEngineBidStorage on first use and caches it. It is
     * synchronized on the manager, so two threads cannot load and map the same slot twice.
     */
    private synchronized List<BidData> getBidList(String slotKey) {
        List<BidData> slotList = bidListsBySlot.get(slotKey);
        if (slotList == null) {
            slotList = RuleEngineBidStorage.getInstance().loadBidDatas(slotKey);
            bidListsBySlot.put(slotKey, slotList);
        }
        return slotList;
    }

    private synchronized List<IsqRecord> getInsReqList(String slotKey) {
        List<IsqRecord> slotList = insReqListsBySlot.get(slotKey);
        if (slotList == null) {
            slotList = IsqRuleStore.getInstance().loadDatas(slotKey);
            insReqListsBySlot.put(slotKey, slotList);
        }
        return slotList;
    }

    private boolean isSlotSaveEnabledFor(AdnAdapter adapter) {
        return isSaveEnabled(adapter.getAdnInfo().getSlotKey());
    }

    /**
     * Only a value of 1 for rule_data_save_slot_enable enables saving; the default is 0.
     */
    private boolean isSaveEnabled(String slotKey) {
        return ServiceLocator.getAdContext().getServerConfig().getIntOrDefault(slotKey, "rule_data_save_slot_enable", 0) == 1;
    }

    /**
     * An empty slot key always disables querying; otherwise rule_data_query_slot_enable must be 1.
     */
    private boolean isQueryEnabled(String slotKey) {
        if (StringUtil.isEmpty(slotKey)) {
            return false;
        }
        return ServiceLocator.getAdContext().getServerConfig().getIntOrDefault(slotKey, "rule_data_query_slot_enable", 0) == 1;
    }
}
