/*
 * Row model whose type tells the adapter to draw content, header, footer or placeholder.
 */
package com.velvidex.base.debug.page.base

open class BaseData(var type: Int = CONTENT_TYPE) {

    companion object {
        const val CONTENT_TYPE = 1
        const val FOOTER_TYPE = 2
        const val HEADER_TYPE = 3
        const val EMPTY = 4
    }
}
