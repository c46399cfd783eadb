/*
 * Returns the display width in pixels from the system resources.
 */
package com.belvovan.odan.utils

import android.content.res.Resources

object ScreenUtils {

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
