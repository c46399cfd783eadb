/*
 * Writes each event to the Android log under the AnalyticsUtils tag as one line, with its five
 * fields joined by vertical bars.
 */
package com.belvovan.odan.utils

import android.util.Log

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event is only written to
 * the Android log.
 */
object AnalyticsUtils {

    fun logEvent(time: String, page: String, className: String, action: String, json: String) {
        Log.i("AnalyticsUtils", "$time | $page | $className | $action | $json")
    }
}
