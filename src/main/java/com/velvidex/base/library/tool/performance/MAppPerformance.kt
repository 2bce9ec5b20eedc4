/*
 * Collects battery readings from MBattery and storage and memory figures from MMemory into one
 * JSON object, then passes its string form to MStatNew for upload. reportImmediately does nothing
 * while the app is in the background. reportPeriodic starts an IO coroutine that calls
 * reportImmediately every 30 seconds until the coroutine is cancelled. Battery values are only as
 * fresh as the last broadcast MBattery received, so until its receiver is registered the zero
 * defaults are sent.
 */
package com.velvidex.base.library.tool.performance

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

object MAppPerformance {

    private const val TAG = "MAppPerformance"
    /**
     * One object is reused for every report, and put overwrites each key, so each upload carries
     * the latest values under the same seven keys.
     */
    private val jsonObject = JSONObject()

    fun reportImmediately() {
        if (!BaseApp.isAppForeground) {
            return
        }
        jsonObject.put("batteryLevel", MBattery.batteryLevel)
        jsonObject.put("batteryTemperature", MBattery.batteryTemperature)
        jsonObject.put("batteryCharging", MBattery.batteryIsCharging)
        jsonObject.put("installPackageSize", MMemory.getInstallPackageSize())
        jsonObject.put("dataAndCacheSize", MMemory.getDataAndCacheSize())
        jsonObject.put("appTotalPssMemory", MMemory.getAppTotalPssMemory())
        jsonObject.put("javaHeapUsedMemory", MMemory.getJavaHeapMemoryUsage())
        MStatNew.uploadAppPerformance(jsonObject.toString())
    }

    fun reportPeriodic() {
        CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                reportImmediately()
                // The 30000 ms wait also applies after a call that the foreground check skipped.
                delay(30000L)
            }
        }
    }
}
