package com.elravo.dai.wa;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elravo.dai.DAIHelper;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.model.AdModel;

import java.util.List;

/**
 * 端智能统计库：保存广告记录（dai_preload 表），供端上模型读取。
 */
public class WaStatDbManager {
    private static final String TAG = "Noah-DAI";
    private static final String DB_NAME = "noah_dai_wa_stat.db";
    private static final String TABLE = "dai_preload";

    /** Opened on the first write, so asking whether to record needs no database. */
    private SQLiteOpenHelper helper;

    public static WaStatDbManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final WaStatDbManager INSTANCE = new WaStatDbManager();
    }

    private synchronized SQLiteOpenHelper helper() {
        if (helper == null) {
            helper = createHelper(AdContext.getApplicationContext());
        }
        return helper;
    }

    private static SQLiteOpenHelper createHelper(Context context) {
        return new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ts INTEGER, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 仅在端智能打开时记录。
     */
    public boolean shouldRecord(AdModel model) {
        return model != null && DAIHelper.isDAIEnabled();
    }

    public void insertRecords(List<DAIPreloadTask> tasks) {
        try {
            SQLiteDatabase db = helper().getWritableDatabase();
            db.beginTransaction();
            try {
                for (DAIPreloadTask task : tasks) {
                    ContentValues values = new ContentValues();
                    values.put("ts", task.timestamp);
                    values.put("content", task.content);
                    db.insert(TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Throwable e) {
            RunLog.e(TAG, "insert dai preload records error: " + e);
        }
    }
}
