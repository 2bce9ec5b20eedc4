/*
 * Stores the list of DownloadTaskInfo records as a single JSON array in one file under a private
 * app directory. A lazily created singleton finds that directory on first use and caches it.
 * loadTaskList reads and parses the file, and returns null when the file is missing, empty or
 * cannot be parsed. saveTaskList first renames the existing file to a .bak copy, then writes the
 * new list, and moves the copy back if the write fails. A Context is needed only for the first
 * lookup of the directory.
 */
package com.elravo.sdk.download.manager.model;

import android.content.Context;

import com.elravo.baseutil.FileUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.JSONObject;
import com.elravo.logger.util.RunLog;

import java.io.File;
import java.util.List;

public class DownloadTaskStore {

    private static final String TAG = "AdnDlTaskModel";

    /**
     * Name of the list file inside the dllist directory; the backup file is this name plus .bak.
     */
    private static final String TASK_LIST_FILE = "tsklst";

    private String dlDirPath;

    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile DownloadTaskStore instance;

    private DownloadTaskStore() {
    }

    public static DownloadTaskStore getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskStore.class) {
                if (instance == null) {
                    instance = new DownloadTaskStore();
                }
            }
        }

        return instance;
    }

    /**
     * The path is cached on the first call even if mkdirs fails. Later calls return the cached
     * path without checking the directory again, and the context passed in is then not used.
     */
    private String getDlDir(Context context) {
        if (dlDirPath == null){
            final File dlDir = context.getApplicationContext().getDir("noah_conf", Context.MODE_PRIVATE);
            dlDirPath = dlDir.getPath() + "/dllist";
            File f = new File(dlDirPath);
            boolean suc = true;
            if (!f.exists()) {
                suc = f.mkdirs();
            }
            if (!suc) {
                RunLog.e(TAG, "Create adn dl dir failed");
            }
        }
        return dlDirPath;
    }

    public List<DownloadTaskInfo> loadTaskList(Context context) {
        final String dlDir = getDlDir(context);
        if (dlDir == null || dlDir.trim().isEmpty()) {
            RunLog.e(TAG, "load dl info error, caused by path null");
            return null;
        }
        final File dlFile = new File(dlDir, TASK_LIST_FILE);
        if (!dlFile.exists()) {
            RunLog.e(TAG, "load dl info error, caused by file not exists, path = ", dlDir);
            return null;
        }
        final String str = FileUtil.readFile(dlFile);
        if (StringUtil.isNotEmpty(str)) {
            List<DownloadTaskInfo> list = null;
            // Any parse failure is caught and turned into a null list, so the caller gets the same
            // null as for a missing or empty file.
            try {
                list = JSONObject.parseArray(str, DownloadTaskInfo.class);
            } catch (Throwable ex) {
                list = null;
            }
            if (list != null) {
                RunLog.d(TAG, "load dl info suc");
                return list;
            } else {
                RunLog.e(TAG, "load dl info error, caused by parse java object failed");
            }
        } else {
            RunLog.e(TAG, "load info error, caused by file content empty");
        }

        return null;
    }

    public boolean saveTaskList(Context context, List<DownloadTaskInfo> ordItemList) {
        final String dlDir = getDlDir(context);
        if (dlDir == null || dlDir.trim().isEmpty()) {
            RunLog.e(TAG, "save dl info error, caused by path null");
            return false;
        }
        String oldPath = null;
        File current = new File(dlDir, TASK_LIST_FILE);
        if (current.exists()) {
            // The old file is renamed, not copied. If the rename fails, nothing on disk has
            // changed and the save stops with false.
            final File backup = new File(current.getPath() + ".bak");
            boolean rst = current.renameTo(backup);
            if (!rst) {
                RunLog.e(TAG, "save dl info error, caused by backup failed");
                return false;
            } else {
                oldPath = backup.getPath();
                FileUtil.deleteFile(current);
            }
        }

        // The whole list is serialized into one string. After a successful save the file holds
        // exactly the list from that save.
        boolean result = FileUtil.writeFile(new File(dlDir, TASK_LIST_FILE), JSON.toJSONString(ordItemList), false);
        if (!result) {
            // The backup is restored only if one was made. On a first save there is no old file,
            // so a failed write just returns false. On success the .bak file is left where it is.
            if (StringUtil.isNotEmpty(oldPath)) {
                if (!FileUtil.moveFile(oldPath, current.getPath())) {
                    RunLog.e(TAG, "fatal, revert dl config file error");
                }
            }
            return false;
        }

        return true;
    }

}
