package com.belvovan.odan.widget.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Vertical layout whose first child is the header and the other children the content. Tapping the
 * header shows or hides the content; it starts closed.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnIsOpenedListener {
        fun onIsOpened(isOpened: Boolean)
    }

    private var listener: OnIsOpenedListener? = null
    private var opened = false

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener { setOpened(!opened) }
        showContent()
    }

    fun setOnIsOpenedListener(listener: OnIsOpenedListener) {
        this.listener = listener
    }

    private fun setOpened(open: Boolean) {
        opened = open
        showContent()
        listener?.onIsOpened(open)
    }

    private fun showContent() {
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (opened) View.VISIBLE else View.GONE
        }
    }
}
