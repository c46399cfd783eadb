/*
 * Tracks open activities in a stack shared through one lazily created instance: activities are
 * pushed on registration, finished and dropped on removal, and all finished together before the
 * app ends its own process.
 */
package com.belvovan.odan.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

// Activity管理工具
class AppManager {
    private val activityStack: Stack<Activity> = Stack()

    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        if (activityStack.contains(activity)) {
            // Activities not in the stack are ignored rather than finished.
            activity.finish()
            activityStack.remove(activity)
        }
    }

    fun getTopActivity(): Activity {
        // Returns the most recently added activity and throws NoSuchElementException if the stack
        // is empty.
        return activityStack.lastElement()
    }

    fun clearActivity() {
        for (activity: Activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    fun exitApp(context: Context) {
        clearActivity()
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.killBackgroundProcesses(context.packageName)
        System.exit(0)
    }

    companion object {
        val instance: AppManager by lazy { AppManager() }
    }
}
