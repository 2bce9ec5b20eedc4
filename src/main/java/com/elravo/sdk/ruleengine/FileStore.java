/*
 * Throttles UTF-8 file writes so that they happen at most once per minimum interval. tryWriteFile
 * writes at once when enough time has passed since the last write. Otherwise it cancels any queued
 * write and posts a new delayed one that carries only the newest data. The lock guards the pending
 * runnable and the last write time, which the calling path and the delayed runnable both update.
 */
package com.elravo.sdk.ruleengine;

import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.logger.util.RunLog;

import java.io.File;

class FileStore {
    private static final String TAG = "RuleEngineFileWriter";
    private final Object lock = new Object();
    /**
     * Default interval in milliseconds (5 seconds), used when the constructor gets a negative
     * value.
     */
    static final int MIN_WRITE_INTERVAL = 5 * 1000;

    private Runnable pendingWrite;
    /**
     * Null until the first write, which tryWriteFile treats as time 0, so the first call writes at
     * once.
     */
    private Long lastWriteTime;
    private int minWriteInterval;

    public FileStore(int minWriteInterval) {
        this.minWriteInterval = minWriteInterval;
        if (this.minWriteInterval < 0) {
            RunLog.d("Noah-RuleEngine", TAG + " ,init, min write interval is invalid, use default");
            this.minWriteInterval = MIN_WRITE_INTERVAL;
        }
    }

    public void setMinWriteInterval(int interval) {
        RunLog.d("Noah-RuleEngine", TAG + " ,update min write interval: " + interval);
        minWriteInterval = interval;
    }

    /**
     * 尝试将数据写入文件
     */
    public void tryWriteFile(final File file, final String data) {
        long currentTime = System.currentTimeMillis();
        synchronized (lock) {
            long lastWriteTime = this.lastWriteTime != null ? this.lastWriteTime : 0;
            long timeSinceLastWrite = currentTime - lastWriteTime;
            RunLog.d("Noah-RuleEngine", TAG + " ,tryWriteFile, name: " + file.getName()  + " ,last write time: " + lastWriteTime + " , time since last write: " + timeSinceLastWrite + " , min interval: " + minWriteInterval);

            if (pendingWrite != null) {
                ThreadUtil.removeRunnable(pendingWrite);
                pendingWrite = null;
            }
            // Example: with an interval of 5000 and the last write at 10000, a call at 12000 has
            // 2000 elapsed, so the write is posted with a 3000 ms delay; a second call at 13000
            // replaces it with a 2000 ms delay.
            if (timeSinceLastWrite >= minWriteInterval) {
                RunLog.d("Noah-RuleEngine", TAG + " ,tryWriteFile, write file");
                writeFile(file, data);
                this.lastWriteTime = currentTime;
            } else {
                long delay = minWriteInterval - timeSinceLastWrite;
                RunLog.d("Noah-RuleEngine", TAG + " ,tryWriteFile, delayed write file: " + delay);
                pendingWrite = createDelayedWrite(file, data);
                ThreadUtil.postDelayed(10, pendingWrite, delay);
            }
        }
    }

    private Runnable createDelayedWrite(final File file, final String data) {
        return new Runnable() {
            @Override
            public void run() {
                // Takes the same lock so this write and its timestamp update cannot interleave
                // with a concurrent tryWriteFile.
                synchronized (lock) {
                    writeFile(file, data);
                    lastWriteTime = System.currentTimeMillis();
                }
            }
        };
    }

    private void writeFile(File file, String data) {
        long startTime = System.currentTimeMillis();
        // Creates missing parent directories first; the write then overwrites the file because the
        // append flag is false.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            FileUtil.makeDirs(file.getParentFile());
        }
        FileUtil.writeFileWithCharset(file, data, false, "utf-8");
        long writeTime = System.currentTimeMillis() - startTime;
        RunLog.d("Noah-RuleEngine", TAG + " ,writeFile, cost: " + writeTime);
    }
}
