package com.velvidex.base.debug.page.tabs.memory.basic

import com.velvidex.base.debug.page.base.BaseData

/**
 * Holds one key/value row; the type defaults to CONTENT_TYPE.
 */
class MemoryData(var key: String, var value: String, type: Int = CONTENT_TYPE) : BaseData(type)
