/*
 * Returns a new, empty JSONObject each time shellInfo is called.
 */
package com.velvidex.config

import org.json.JSONObject

object ShellConfig {

    fun shellInfo():JSONObject{
        return JSONObject()
    }
}
