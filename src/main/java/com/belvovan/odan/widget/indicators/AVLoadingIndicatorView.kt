package com.belvovan.odan.widget.indicators

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.klik.dana.cpt.cair.fbads.ids.R

/**
 * A spinning loading indicator that [show] and [hide] switch on and off.
 */
class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyle) :
        ProgressBar(context, attrs, defStyleAttr) {

    init {
        indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.loading_indicator)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
