package com.elravo.sdk.ruleengine;

import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 保险请求次数的存储：isq/<ns>/<adnId>_<ali>，每行一条 "timestamp:count"。
 */
class IsqRuleStore {
    private static final String TAG = "rul-isq";
    private final String storageDir;

    public static IsqRuleStore getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final IsqRuleStore instance = new IsqRuleStore();
    }

    private IsqRuleStore() {
        storageDir = AdContext.getApplicationContext().getFilesDir().getPath() + "/noah_ads/rule_engine/isq";
    }

    /**
     * 读取广告位下所有未过期记录，按时间从旧到新排列（查询从尾部向前遍历）。
     */
    public List<IsqRecord> loadDatas(String slotKey) {
        List<IsqRecord> result = new ArrayList<>();
        File[] files = new File(storageDir + File.separator + slotKey).listFiles();
        if (files == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        long expireMillis = RuleUtil.getDataExpireMillis();
        for (File file : files) {
            String name = file.getName();
            int sep = name.indexOf('_');
            if (sep <= 0) {
                continue;
            }
            int adnId = StringUtil.parseInt(name.substring(0, sep), 0);
            String alias = name.substring(sep + 1);
            for (String line : FileUtil.readLines(file, "utf-8")) {
                if (StringUtil.isEmpty(line)) {
                    continue;
                }
                IsqRecord record = new IsqRecord(slotKey, adnId, alias, line.trim());
                if (record.timestamp > 0 && now - record.timestamp < expireMillis) {
                    result.add(record);
                }
            }
        }
        Collections.sort(result, new Comparator<IsqRecord>() {
            @Override
            public int compare(IsqRecord a, IsqRecord b) {
                return Long.compare(a.timestamp, b.timestamp);
            }
        });
        RunLog.d("Noah-RuleEngine", TAG + " load ins req records " + slotKey + " size = " + result.size());
        return result;
    }

    /**
     * 追加保存，每条记录写入其 (ns, adnId, ali) 对应的文件。
     */
    public void saveRecords(List<IsqRecord> records) {
        for (IsqRecord record : records) {
            File file = new File(storageDir + File.separator + record.ns + File.separator + record.adnId + "_" + record.alias);
            if (!file.getParentFile().exists()) {
                FileUtil.makeDirs(file.getParentFile());
            }
            FileUtil.writeFile(file, record.timestamp + ":" + record.count + "\n", true);
        }
    }

    /**
     * 去除过期记录
     */
    public static void removeExpiredRecords(List<IsqRecord> records) {
        if (records == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long expireMillis = RuleUtil.getDataExpireMillis();
        synchronized (records) {
            Iterator<IsqRecord> iterator = records.iterator();
            while (iterator.hasNext()) {
                IsqRecord record = iterator.next();
                if (record == null || now - record.timestamp >= expireMillis) {
                    iterator.remove();
                }
            }
        }
    }
}
