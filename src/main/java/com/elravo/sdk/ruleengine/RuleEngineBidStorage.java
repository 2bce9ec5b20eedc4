/*
 * Persists bid records as JSON lines in per-slot directories under the app files dir, one file per
 * record's ali value. saveBidDatas appends each record to its file. At most once every five
 * minutes per slot, it rewrites every file of that slot through readBidFile, which drops expired
 * and excess lines. loadBidDatas reads all files of a slot the same way, and removeExpiredBidDatas
 * trims an in-memory list. The cleanup timestamps live in a static map shared by all instances.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.serializer.SerializerFeature;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 竞价策略数据存储相关
 */
public class RuleEngineBidStorage {

    private static final String TAG = "rul-egb";
    /**
     * Read once at class initialisation, so this class's file filtering keeps that value;
     * removeExpiredBidDatas re-reads the setting on each call.
     */
    private static final int expireMillis = RuleUtil.getDataExpireMillis();
    private static final int maxCount = RuleUtil.getPidLimitCount();
    private final String storageDir;
    /**
     * Plain HashMap keyed by slot, holding the time of the last cleanup pass.
     */
    private static final Map<String, Long> lastCleanMillis = new HashMap<>();

    public static RuleEngineBidStorage getInstance() {
        return SingletonHolder.instance;
    }

    public RuleEngineBidStorage() {
        storageDir = AdContext.getApplicationContext().getFilesDir().getPath() + "/noah_ads/rule_engine/bidt";
    }

    private static class SingletonHolder {
        private static final RuleEngineBidStorage instance = new RuleEngineBidStorage();
    }

    /**
     * 读取竞价记录信息
     */
    public List<BidData> loadBidDatas(String slot) {
        List<BidData> result = new ArrayList<>();
        List<File> dataFiles = listBidFiles(slot);

        for (File dataFile: dataFiles) {
            if (StringUtil.isNotEmpty(dataFile.getName())) {
                final List<BidData> d = readBidFile(dataFile.getPath());
                result.addAll(d);
                RunLog.i("Noah-RuleEngine", slot + " " + dataFile.getName() +
                        " start load bid datas size = " + d.size());
            }
        }

        return result;
    }

    private List<BidData> readBidFile(String file) {
        long readStartTime = System.currentTimeMillis();
        List<String> lines = FileUtil.readLines(new File(file), "utf-8");
        List<BidData> result = new ArrayList<>();
        for (String line: lines) {
            if (StringUtil.isNotEmpty(line)) {
                try {
                    BidData bidData = JSON.parseObject(line, BidData.class);
                    //清除过期数据
                    if (readStartTime - bidData.timestamp < expireMillis) {
                        result.add(bidData);
                    }
                } catch (Throwable e) {
                    RunLog.i(TAG, " load rule engine bid datas error:" + e);
                }
            }
        }
        // Drops entries from the front, so when lines are appended in time order the newest
        // maxCount survive; for example, a limit of 3 with 5 valid lines removes the first two.
        while (result.size() > maxCount) {
            result.remove(0);
        }
        return result;
    }

    /**
     * 保存竞价记录信息
     */
    public void saveBidDatas(List<BidData> bidDataList) {
        for (BidData bidData : bidDataList) {
            String slot = bidData.ns;
            String dataFile = bidData.ali;

            File file = new File(storageDir + File.separator + slot + File.separator + dataFile);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileUtil.writeFile(file, JSON.toJSONString(bidData, SerializerFeature.DisableCircularReferenceDetect) + "\n", true);
            RunLog.i("Noah-RuleEngine", slot + " " + dataFile + " rule bid data storage to disk");

            // Uses -1 when the slot was never cleaned, so the first save for each slot always
            // triggers a cleanup.
            long lastCleanTime = lastCleanMillis.get(slot) != null ? lastCleanMillis.get(slot) : -1;
            if (System.currentTimeMillis() - lastCleanTime > 5 * 60 * 1000) {
                removeExpiredBidFiles(slot);
                lastCleanMillis.put(slot, System.currentTimeMillis());
            }
        }
    }

    private void removeExpiredBidFiles(String slot) {
        List<File> dataFiles = listBidFiles(slot);
        for (File dataFile : dataFiles) {
            // readBidFile already filters out expired and excess lines, so writing its result back
            // with overwrite compacts the file.
            final List<BidData> bidDataList = readBidFile(dataFile.getPath());
            //写回文件
            StringBuilder content = new StringBuilder();
            for (BidData data : bidDataList) {
                content.append(JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)).append("\n");
            }
            if (!dataFile.getParentFile().exists()) {
                dataFile.getParentFile().mkdirs();
            }
            FileUtil.writeFile(dataFile, content.toString(), false);
            RunLog.i("Noah-RuleEngine", slot + " " + dataFile.getName() + " delete bid over time data");
        }

    }

    private List<File> listBidFiles(String slot) {
        List<File> result = new ArrayList<>();
        File dir = new File(storageDir + File.separator + slot);
        File[] listFiles = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the result is
        // then an empty list.
        if (listFiles == null) {
            return result;
        }

        Collections.addAll(result, listFiles);
        return result;
    }

    /**
     * 去除过期数据
     */
    public static void removeExpiredBidDatas(List<BidData> ruleEngineBidDatas) {
        if (CollectionUtil.isEmpty(ruleEngineBidDatas)) {
            return;
        }
        int dataExpireMillis = RuleUtil.getDataExpireMillis();
        RunLog.d("Noah-RuleEngine", " remove expired before, count: " + ruleEngineBidDatas.size() + " expired time: " + dataExpireMillis);

        long currentTime = System.currentTimeMillis();
        Iterator<BidData> iterator = ruleEngineBidDatas.iterator();
        // Removes entries from the head up to the first non-null, unexpired one; everything after
        // it is kept even if expired. Example: ages of 10 min, 1 min and 20 min with a 5 min limit
        // leave the last two.
        while (iterator.hasNext()) {
            BidData data = iterator.next();
            if (data != null && currentTime - data.timestamp < dataExpireMillis) {
                break;
            }
            iterator.remove(); // 使用 Iterator 的 remove 方法
        }

        RunLog.d("Noah-RuleEngine", " remove expired after, count: " + ruleEngineBidDatas.size());
    }
}
