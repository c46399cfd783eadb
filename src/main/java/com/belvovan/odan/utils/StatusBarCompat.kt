package com.belvovan.odan.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup

class StatusBarCompat {

    /**
     * 4.4版本后，沉浸式状态栏方式的再封装,
     * 将状态栏颜色与计划的来源颜色统一
     */
    companion object {
        var statusColor = Color.parseColor("#C2185B")

       fun compat(activity: Activity) {
            // Runs only on API 19 and 20; on Lollipop and later nothing is changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
                // The bar is added last, so the last child is checked: one whose measured height
                // equals the status bar height is treated as that bar and recolored instead of
                // adding another.
                val statusBarView = content.getChildAt(content.childCount - 1)
                //改变颜色时避免重复添加statusBarView
                if (statusBarView != null && statusBarView.measuredHeight == getStatusBarHeight(activity)) {
                    statusBarView.setBackgroundColor(statusColor)
                    return
                }
                val newStatusBarView = View(activity)
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity))
                newStatusBarView.setBackgroundColor(statusColor)
                content.addView(newStatusBarView, lp)
            }
        }


         fun getStatusBarHeight(context: Context): Int {
            // Fallback of 24 is raw pixels, used when the system dimension is not found.
            var result = 24
             val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
             if (resId > 0) {
                 result = context.resources.getDimensionPixelSize(resId)
            }
            return result
        }
    }
}
