/*
 * Converts dp to pixels with the given context's density, or the system density when the context
 * is null.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.content.res.Resources

object DisplayUtils {

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dpValue * density + 0.5f).toInt()
    }
}
