package com.velvidex.base.debug.page.tabs.memory.basic

import com.velvidex.base.debug.page.base.BaseData

/**
 * Holds one key/value row; the type defaults to 1.
 */
class MemoryData(var key: String, var value: String, type: Int = 1) : BaseData(type)
