/*
 * Holds the latest battery level, temperature and charging state in public fields. A broadcast
 * receiver overwrites these fields on each ACTION_BATTERY_CHANGED intent, and readers get whatever
 * was last received, or 0 and false before any broadcast.
 */
package com.velvidex.base.library.tool.performance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object MBattery {

    var batteryLevel = 0f
    var batteryTemperature = 0f
    var batteryIsCharging = false

    /**
     * 这里定义的一个广播，主要用商对电池的各种状态进行监听
     */
    class MBatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            // level	int	当前电池电量；（电池电量要获得具体的电量百分比，需要结合另一个参数：EXTRA_SCALE，例如：level＝60，而scale＝100，那么当前的电池电量就是60%）
            // scale	int	设备电池的最大电量值
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level >= 0 && scale >= 0)
                // Example: level 60 and scale 100 give 60.0 percent. If either extra is missing,
                // the previous level is kept.
                batteryLevel = level / scale.toFloat() * 100

            // 温度单位为0.1摄氏度
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            val intExtra = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Example: 365 becomes 36.5 degrees Celsius. A missing extra gives -0.1.
            batteryTemperature = temperature / 10.0f
            // A full battery also counts as charging.
            batteryIsCharging = intExtra == BatteryManager.BATTERY_STATUS_CHARGING || intExtra == BatteryManager.BATTERY_STATUS_FULL
        }
    }

    private var batteryReceiver: MBatteryReceiver? = null

    fun registerReceiver(context: Context) {
        // One receiver instance is kept across calls, but each call registers it again with the
        // given context.
        if (batteryReceiver == null) {
            batteryReceiver = MBatteryReceiver()
        }
        // 电池状态改变
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        context.registerReceiver(batteryReceiver, filter)
    }
}
