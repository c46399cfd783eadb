/*
 * Popup preset: full width and height wrapping its content. It is focusable, and touches outside
 * it dismiss it.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow

open class BasePopupWindow(context: Context) : PopupWindow(context) {
    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable is needed for outside touches to dismiss the window on older
        // Android.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
