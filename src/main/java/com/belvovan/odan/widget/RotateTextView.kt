/*
 * Rotation is a draw-time property applied about the view's pivot, which is the centre by default.
 * Layout bounds stay unrotated, so neighbouring views are placed as if the text were level.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView shown rotated about its centre by [setDegrees]; the whole text turns, not only
 * what fits its unrotated box.
 */
class RotateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextView(context, attrs, defStyleAttr) {

    fun setDegrees(degrees: Int) {
        rotation = degrees.toFloat()
    }
}
