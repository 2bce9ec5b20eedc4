package com.velvidex.base.debug.page.tabs.info

import com.velvidex.base.debug.page.base.BaseData

/**
 * One key/value row of an info tab.
 */
class InfoData(var key: String, var value: String, type: Int = CONTENT_TYPE) : BaseData(type)
