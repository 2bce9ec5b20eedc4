/*
 * Wraps MMKV's default instance as an app-wide key-value store, with typed get and put pairs that
 * share one key namespace. Getters return the supplied default when a key is absent, and each put
 * method passes its optional expire argument straight to MMKV.
 */
package com.velvidex.base.library.tool

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MStore {
  private val mmkv: MMKV = MMKV.defaultMMKV()

  fun clearAll() {
    mmkv.clearAll()
  }

  fun getBoolean(key: String, defaultValue: Boolean = false) = mmkv.decodeBool(key, defaultValue)

  fun getInt(key: String, defaultValue: Int = 0) = mmkv.decodeInt(key, defaultValue)

  fun getLong(key: String, defaultValue: Long = 0L) = mmkv.decodeLong(key, defaultValue)

  fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
    val store: MMKV = MMKV.defaultMMKV()
    return store.decodeParcelable(key, clazz)
  }

  /**
   * A null from MMKV becomes an empty string, so callers test for blank rather than null.
   */
  fun getString(key: String, defaultValue: String = "") = mmkv.decodeString(key, defaultValue) ?: ""

  fun putBoolean(key: String, value: Boolean, expire: Int = 0) {
    mmkv.encode(key, value, expire)
  }

  fun putInt(key: String, value: Int, expire: Int = 0) {
    mmkv.encode(key, value, expire)
  }

  fun putLong(key: String, value: Long, expire: Int = 0) {
    mmkv.encode(key, value, expire)
  }

  fun <T : Parcelable> putParcelable(key: String, value: T, expire: Int = 0) {
    val store: MMKV = MMKV.defaultMMKV()
    store.encode(key, value, expire)
  }

  fun putString(key: String, value: String, expire: Int = 0) {
    mmkv.encode(key, value, expire)
  }

  fun remove(key: String) {
    mmkv.removeValueForKey(key)
  }
}
