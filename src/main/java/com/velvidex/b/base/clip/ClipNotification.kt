package com.velvidex.b.base.clip

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvidex.b.base.R
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MScreen
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("unused")
object ClipNotification {


    val KEY_ALL_RECORD = "KEY_ALL_RECORD" // 缓存的存储记录

    fun popWxTip(activity: Activity, amount: Long, randoms: Array<Long?>?, callBack: OpenClipCash) {
        var randomValue = amount

        if (randoms?.size == 2){
            randomValue = Random.nextLong(randoms[0] ?: 0L, randoms[1] ?: 0L)
        }

        Log.d("Name@randomValue", randomValue.toString())

        val wxRecord = MStore.getString(KEY_ALL_RECORD)
        val organizedRecord = if (wxRecord.isEmpty()) randomValue.toString() else "$wxRecord,$randomValue"
        val date = MTime.getCurrentDate()
        val numbers = organizedRecord.split(",")
            .map { it.trim().toDoubleOrNull() }
        var org0 = ""
        for (x in numbers) {
            if (x != null) {
                org0 = if (org0.isBlank()) {
                    """{"time":"$date","money":"${x/10000}"}"""
                } else ("$org0,{\"time\":\"$date\",\"money\":\"${x/10000}\"}")
            }
        }
        org0 = "[$org0]"


        // 动画效果

        val parentRoot = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val inflater = LayoutInflater.from(activity)
        val popupView = inflater.inflate(R.layout.clip_notification, parentRoot, false)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP
        popupView.y = MScreen.dp2px(-100f)
        popupView.layoutParams = layoutParams
        popupView.bringToFront()
        popupView.elevation = 10000f
        popupView.setOnClickListener {
            if (DoubleClick.doubleClick()){
                return@setOnClickListener
            }
            callBack.onClickOpen(org0)
            parentRoot.removeView(popupView)
        }
        GlobalScope.launch(Dispatchers.Main) {
            delay(1700)
            parentRoot.removeView(popupView)
        }
        parentRoot.addView(popupView)
        popupView.animate().translationY(MScreen.dp2px(30f)).start()

        // 缓存记录更新
        MStore.putString(KEY_ALL_RECORD, organizedRecord)
    }

    fun popWxTipG10(activity: Activity, amount: String, callBack: OpenClipCash) {
        var randomValue = amount
        Log.d("Name@randomValue", randomValue)
        val wxRecord = MStore.getString(KEY_ALL_RECORD)
        if (wxRecord.isNotEmpty()) randomValue = "$wxRecord,$randomValue"
        val date = MTime.getCurrentDate()
        val numbers = randomValue.split(",")
            .map { it.trim().toDoubleOrNull() }
        var org0 = ""
        for (x in numbers) {
            if (x != null) {
                org0 =
                    if (org0.isBlank()) """{"time":"$date","money":"$x"}""" else ("$org0,{\"time\":\"$date\",\"money\":\"$x\"}")
            }
        }
        org0 = "[$org0]"


        // 动画效果

        val parentRoot = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val inflater = LayoutInflater.from(activity)
        val popupView = inflater.inflate(R.layout.clip_notification, parentRoot, false)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP
        popupView.y = MScreen.dp2px(-100f)
        popupView.layoutParams = layoutParams
        popupView.bringToFront()
        popupView.elevation = 10000f
        popupView.setOnClickListener {
            if (DoubleClick.doubleClick()) {
                return@setOnClickListener
            }
            callBack.onClickOpen(org0)
            parentRoot.removeView(popupView)
        }
        GlobalScope.launch(Dispatchers.Main) {
            delay(10000)
            parentRoot.removeView(popupView)
        }
        parentRoot.addView(popupView)
        popupView.animate().translationY(MScreen.dp2px(30f)).start()

        // 缓存记录更新
        MStore.putString(KEY_ALL_RECORD, randomValue)

    }


}
