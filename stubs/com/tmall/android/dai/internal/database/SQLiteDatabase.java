// Stand-in for the Alibaba DAI on-device AI SDK: the native SQLite binding; nothing to bind here.
package com.tmall.android.dai.internal.database;

public class SQLiteDatabase {
}
