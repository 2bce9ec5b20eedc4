/*
 * One pager tab: its title, the child view it shows, and a type id.
 */
package com.velvidex.base.debug.page.base

open class PageData(var name: String, var baseView: BaseView, var type: Int = 1)
