/*
 * Wraps a Toast that shows a message in the toast_custom layout at the bottom of the screen,
 * raised by 80dp. Callers get an instance only through instance(), which builds a fresh Toast on
 * every call, and then call show().
 */
package com.belvovan.odan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.utils.DisplayUtils

class CustomToast private constructor(
    context: Context?,
    message: String,
    duration: Int = Toast.LENGTH_SHORT
) {
    private var toast: Toast? = null
    private var textView: TextView? = null

    /**
     * 设置显示时间
     *
     * @param duration Toast.LENGTH_SHORT（短） or Toast.LENGTH_LONG（长）
     */
    init {
        toast = Toast(context)
        toast?.duration = duration
        @SuppressLint("InflateParams")
        val view = View.inflate(context, R.layout.toast_custom, null)
        textView = view.findViewById(R.id.tv_prompt)
        toast?.view = view
        setGravity(Gravity.BOTTOM, 0, DisplayUtils.dp2px(context, 80f))
        textView?.text = message
    }

    private fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        toast?.setGravity(gravity, xOffset, yOffset)
    }

    fun show() {
        toast?.show()
    }

    companion object {
        private var customToast: CustomToast? = null
        @JvmStatic
        fun instance(context: Context?, message: String): CustomToast {
            // Each call replaces the stored instance with a new one; the earlier toast is no
            // longer referenced here but is not cancelled.
            customToast = CustomToast(context, message)
            return customToast!!
        }
    }
}
