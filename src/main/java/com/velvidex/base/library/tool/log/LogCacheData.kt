/*
 * Holds one captured log entry for MLog's in-memory history.
 */
package com.velvidex.base.library.tool.log

data class LogCacheData(var level: MLog.LogLevel, var tag: String, var message: String, var time: String)
