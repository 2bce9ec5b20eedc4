package com.elravo.sdk.ruleengine;

import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏价值估计用的数据：每个广告位记录最近请求时间、填充记录和展示记录（价格），持久化到 sp/<slot>。
 */
class SplashRuleStore {
    private static final String TAG = "rul-spl";
    private final String storageDir;
    private final Map<String, SplashData> dataBySlot = new HashMap<>();
    private final FileStore persister;
    /** Saved records from this time on were written by this run and are already in memory. */
    private final long createdAt = System.currentTimeMillis();

    public static SplashRuleStore getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SplashRuleStore instance = new SplashRuleStore();
    }

    private SplashRuleStore() {
        storageDir = AdContext.getApplicationContext().getFilesDir().getPath() + "/noah_ads/rule_engine/sp";
        persister = new FileStore(RuleUtil.getPersistMinInterval());
    }

    /**
     * 持久化间隔变化时调用：更新写文件间隔，并清掉过期记录。
     */
    public synchronized void trimStore(int persistInterval) {
        persister.setMinWriteInterval(persistInterval);
        for (SplashData data : dataBySlot.values()) {
            removeExpired(data);
        }
    }

    public void loadSplashData() {
        File[] files = new File(storageDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String text = FileUtil.readFile(file.getPath(), "utf-8");
            if (StringUtil.isEmpty(text)) {
                continue;
            }
            try {
                SplashData data = JSON.parseObject(text, SplashData.class);
                if (data != null) {
                    synchronized (this) {
                        // 启动后已产生的记录排在已保存的记录之后
                        SplashData current = dataBySlot.get(file.getName());
                        if (current != null) {
                            keepBetween(data, 0, createdAt);
                            data.lastReadTime = Math.max(data.lastReadTime, current.lastReadTime);
                            data.lastModifyTime = Math.max(data.lastModifyTime, current.lastModifyTime);
                            listOf(data, true).addAll(listOf(current, true));
                            fillsOf(data).addAll(fillsOf(current));
                        }
                        removeExpired(data);
                        dataBySlot.put(file.getName(), data);
                    }
                }
            } catch (Throwable e) {
                RunLog.e(TAG, "load splash data error: " + e);
            }
        }
    }

    public synchronized void onAdAppRequest(AdEngine adEngine) {
        SplashData data = dataOf(adEngine.getSlotKey());
        data.lastReadTime = System.currentTimeMillis();
        save(adEngine.getSlotKey(), data);
    }

    public synchronized void onAdLoaded(AdEngine adEngine, List<AdnAdapter> adapters) {
        SplashData data = dataOf(adEngine.getSlotKey());
        SplashData.FillRecord record = new SplashData.FillRecord();
        record.readTime = System.currentTimeMillis();
        record.flag = adapters != null && !adapters.isEmpty();
        fillsOf(data).add(record);
        removeExpired(data);
        save(adEngine.getSlotKey(), data);
    }

    public synchronized void onAdShown(AdnAdapter adapter) {
        String slotKey = adapter.getAdnInfo().getSlotKey();
        SplashData data = dataOf(slotKey);
        SplashData.ShowRecord record = new SplashData.ShowRecord();
        record.subTime = System.currentTimeMillis();
        record.ratio = adapter.getPrice();
        listOf(data, true).add(record);
        data.lastModifyTime = record.subTime;
        removeExpired(data);
        save(slotKey, data);
    }

    /**
     * 返回最近 time 分钟（缺省为全部未过期数据）的展示与填充统计；没有该广告位数据时返回默认值。
     */
    public synchronized Object queryAdValue(String slotKey, JSONObject param, Object defaultValue) {
        SplashData data = dataBySlot.get(slotKey);
        if (data == null) {
            return defaultValue;
        }
        long minutes = param != null ? param.optLong("time", 0) : 0;
        long since = minutes > 0 ? System.currentTimeMillis() - minutes * 60 * 1000 : 0;

        SplashInfo info = new SplashInfo();
        for (SplashData.ShowRecord record : listOf(data, false)) {
            if (record.subTime < since) {
                continue;
            }
            info.minValue = info.hitCount == 0 ? record.ratio : Math.min(info.minValue, record.ratio);
            info.maxValue = info.hitCount == 0 ? record.ratio : Math.max(info.maxValue, record.ratio);
            info.sumValue += record.ratio;
            info.lastTime = Math.max(info.lastTime, record.subTime);
            info.hitCount++;
        }
        info.avgValue = info.hitCount > 0 ? info.sumValue / info.hitCount : 0;

        int loadCount = 0;
        int fillCount = 0;
        for (SplashData.FillRecord record : fillsOf(data)) {
            if (record.readTime < since) {
                continue;
            }
            loadCount++;
            if (record.flag) {
                fillCount++;
            }
        }
        try {
            JSONObject result = new JSONObject();
            result.put("last_request_time", data.lastReadTime);
            result.put("last_show_time", info.lastTime);
            result.put("show_count", info.hitCount);
            result.put("avg_price", info.avgValue);
            result.put("min_price", info.minValue);
            result.put("max_price", info.maxValue);
            result.put("sum_price", info.sumValue);
            result.put("load_count", loadCount);
            result.put("fill_count", fillCount);
            return result;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    private SplashData dataOf(String slotKey) {
        SplashData data = dataBySlot.get(slotKey);
        if (data == null) {
            data = new SplashData();
            dataBySlot.put(slotKey, data);
        }
        return data;
    }

    private static List<SplashData.ShowRecord> listOf(SplashData data, boolean create) {
        if (data.subInfos == null) {
            if (!create) {
                return new ArrayList<>();
            }
            data.subInfos = new ArrayList<>();
        }
        return data.subInfos;
    }

    private static List<SplashData.FillRecord> fillsOf(SplashData data) {
        if (data.fileInfos == null) {
            data.fileInfos = new ArrayList<>();
        }
        return data.fileInfos;
    }

    private static void removeExpired(SplashData data) {
        keepBetween(data, System.currentTimeMillis() - RuleUtil.getDataExpireMillis(), Long.MAX_VALUE);
    }

    /** Drops the null records and those outside [from, until). */
    private static void keepBetween(SplashData data, long from, long until) {
        Iterator<SplashData.ShowRecord> shows = listOf(data, true).iterator();
        while (shows.hasNext()) {
            SplashData.ShowRecord record = shows.next();
            if (record == null || record.subTime < from || record.subTime >= until) {
                shows.remove();
            }
        }
        Iterator<SplashData.FillRecord> fills = fillsOf(data).iterator();
        while (fills.hasNext()) {
            SplashData.FillRecord record = fills.next();
            if (record == null || record.readTime < from || record.readTime >= until) {
                fills.remove();
            }
        }
    }

    private void save(String slotKey, SplashData data) {
        if (StringUtil.isEmpty(slotKey)) {
            return;
        }
        persister.tryWriteFile(new File(storageDir, slotKey),
                JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect));
    }
}
