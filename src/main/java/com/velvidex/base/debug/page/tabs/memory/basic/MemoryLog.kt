/*
 * Accumulates dump lines in one shared list with empty keys. start() clears it, and getData()
 * returns that same list rather than a copy.
 */
package com.velvidex.base.debug.page.tabs.memory.basic

import com.velvidex.base.debug.page.base.CommonData

object MemoryLog {
    private var sData: ArrayList<CommonData<String, String>> = ArrayList()

    fun start() {
        sData.clear()
    }

    fun showLog(value: String) {
        sData.add(CommonData("", value))
    }

    fun getData(): ArrayList<CommonData<String, String>> {
        return sData
    }
}
