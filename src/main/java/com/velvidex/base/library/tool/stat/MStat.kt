/*
 * Collects one flat set of analytics parameters for a named event and passes it to the SensorsData
 * SDK, queueing events sent before the SDK is started. Callers chain hit, put and send; send
 * stamps time and trace fields, and sendFunction adds user and app fields before track and an
 * optional flush. init must run once: it starts the SDK, flips statInited and, five seconds later
 * on the main thread, replays and clears the queue.
 */
package com.velvidex.base.library.tool.stat

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import org.json.JSONException
import org.json.JSONObject

/**
 * 该类用于埋点处理，如过在SDK初始化之前进行了数据埋点存储，会在SDK初始化完成后自动发送
 *
 * warn: 仅支持发送一层json类型的埋点数据
 */
class MStat private constructor(private val eventName: String) {

    private val params: JSONObject = JSONObject()

    /**
     * 添加默认参数的信息,如用户id,渠道等信息
     */
    private fun setDefaultParams() {
        // Called from sendFunction, so a queued event gets the user id and app info current at
        // replay time; these keys overwrite any caller value of the same name.
        params.put(MStatKey.userId, AppCache.User.userId)
        params.put(MStatKey.channel, BaseApp.appInfo.channel())
        params.put(MStatKey.product, BaseApp.appInfo.product())
        params.put(MStatKey.oaid, BaseApp.appInfo.oaid())
        params.put(MStatKey.androidId, BaseApp.appInfo.androidId())
    }

    /**
     * 添加立即发送的信息
     */
    private fun setImmediateParams() {
        // Called at send, so the timestamp marks the send call even when the upload waits in the
        // queue.
        params.put(MStatKey.timestampClient, MTime.getCurrentServerTimeMillis())
        params.put(MStatKey.extend7, MTime.getCurrentServerTimeFormated())
        params.put(MStatKey.extend8, statTraceID)
    }

    fun <T : Any> put(key: String, value: T): MStat {
        try {
            params.put(key, value)
        } catch (e: JSONException) {
            MLog.e(MStat::class.simpleName.toString(), "exception:$e")
        }
        return this
    }

    /**
     * 添加一个map参数的数据
     */
    fun put(valueMap: Map<String, String>): MStat {
        try {
            // One failing entry ends the loop, so later entries are not added.
            for ((key, value) in valueMap) {
                params.put(key, value)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun send(immediate: Boolean = true) {
        setImmediateParams()
        // A queued event loses its immediate flag; the replay always flushes.
        if (!statInited) {
            //还未初始化之前，将数据存储起来，初始化完成后再发送
            beforeInitStatDataList.add(this)
            return
        }
        sendFunction(immediate)
    }

    /**
     * 发送埋点数据
     * @param immediate true 立即发送
     */
    fun sendFunction(immediate: Boolean) {
        setDefaultParams()
        val sensor = SensorsDataAPI.sharedInstance()
        // Without a shared instance the event is dropped without a log line.
        if (sensor == null) {
            return
        }
        MLog.i("MStat", "埋点：$eventName ｜ $params")
        sensor.track(eventName, params)
        if (immediate) {
            sensor.flush()
        }
    }

    companion object {
        val beforeInitStatDataList: MutableList<MStat> = ArrayList()

        //SDK是否已经初始化
        private var statInited = false

        fun hit(eventName: String): MStat {
            return MStat(eventName)
        }

        fun init(appContext: Application, statHost: String) {
            val options = SAConfigOptions(statHost)
            options.enableLog(BaseApp.isDebug)
            options.setFlushInterval(10000)
            options.setFlushBulkSize(10)
            SensorsDataAPI.startWithConfigOptions(appContext, options)
            // Set before the replay is scheduled, so later events go straight to the SDK while
            // queued ones wait out the delay.
            statInited = true
            uploadBeforeInitStatData()
        }

        /**
         * 将SDK初始化之前的埋点数据进行发送
         */
        private fun uploadBeforeInitStatData() {
            Handler(Looper.getMainLooper()).postDelayed({
                for (data in beforeInitStatDataList) {
                    data.sendFunction(true)
                }
                beforeInitStatDataList.clear()
            }, 5000)
        }

        /**
         * 用于记录当前这次App启动过程的唯一ID
         */
        var statTraceID = System.currentTimeMillis()
    }
}
