/*
 * Compares the app's group name with fixed labels. MUrlGet uses isG10 to prefix its privacy URL
 * path.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object GroupUtils {

    fun isG1(): Boolean = BaseApp.appInfo.group() == "g1"

    fun isG5(): Boolean = BaseApp.appInfo.group() == "g5"

    fun isG7(): Boolean = BaseApp.appInfo.group() == "g7"

    fun isG10(): Boolean = BaseApp.appInfo.group() == "g10"

    fun group(): String = BaseApp.appInfo.group()
}
