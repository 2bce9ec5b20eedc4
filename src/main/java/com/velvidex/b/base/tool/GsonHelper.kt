package com.velvidex.b.base.tool

import com.google.gson.Gson

object GsonHelper {
    private val gson = Gson()

    fun toJson(any: Any): String {
        return gson.toJson(any)
    }

    /**
     * 空字符串或解析失败时返回 null
     */
    fun <T> toEntity(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
