/*
 * Acts as a throwaway launch target that brings this app's existing task back to the front and
 * then closes itself. onCreate takes BaseApp.topActivity and passes it to bring2Front. On Android
 * Q and later, bring2Front moves the first app task forward. Otherwise it searches up to 10
 * running tasks for one whose top activity is in this package. Only when no task is moved does it
 * start the top activity's class again.
 */
package com.velvidex.base.business.notification

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog

/**
 * 用于将应用切到前台的Activity
 */
class GangplankActivity: AppCompatActivity() {

    /**
     * Returns as soon as one task is moved, and any exception is printed and swallowed, so
     * onCreate still reaches finish().
     */
    private fun bring2Front(activity: Activity) {
        try {
            // 获取ActivityManager
            val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskList: MutableList<ActivityManager.RunningTaskInfo?>
            // 获得当前运行的task(任务)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //通过 app task 切换到前台
                activityManager.let {
                    val appTaskList = it.appTasks
                    if (appTaskList.size > 0) {
                        // The return inside forEach exits bring2Front itself, so only the first
                        // app task is used; MOVE_TASK_WITH_HOME places the home screen behind it.
                        appTaskList.forEach {task->
                            val id = task.taskInfo.taskId
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                it.moveTaskToFront(id, ActivityManager.MOVE_TASK_WITH_HOME)
                            }
                            return
                        }
                    }
                }
            }

            // Reached below Q, or on Q and later when appTasks is empty.
            runningTaskList = activityManager.getRunningTasks(10)
            val it: Iterator<*> = runningTaskList.iterator()
            while (it.hasNext()) {
                // The first task whose top activity package equals this app's package wins; a null
                // topActivity never matches.
                val taskInfo: ActivityManager.RunningTaskInfo =
                    it.next() as ActivityManager.RunningTaskInfo
                // 找到本应用的 task，并将它切换到前台
                if (taskInfo.topActivity?.packageName == packageName) {
                    val id: Int = taskInfo.id // 获取taskId
                    activityManager.moveTaskToFront(
                        id,
                        ActivityManager.MOVE_TASK_WITH_HOME
                    )
                    return
                }
            }
            // 如果没有找到任务，则再启动一次activity
            startActivity(Intent(this@GangplankActivity, activity.javaClass))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no top activity is known, nothing is brought forward and only an error is logged.
        BaseApp.topActivity?.let {
            bring2Front(it)
        }?:let {
            MLog.e("GangplankActivity", "not find top Activity")
        }
        // Runs on every path, so this activity never stays on screen.
        finish()
    }
}
