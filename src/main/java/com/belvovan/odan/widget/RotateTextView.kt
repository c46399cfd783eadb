package com.belvovan.odan.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView whose text is drawn rotated about its centre by [setDegrees].
 */
class RotateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        TextView(context, attrs, defStyleAttr) {

    private var degrees = 0

    fun setDegrees(degrees: Int) {
        this.degrees = degrees
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(degrees.toFloat(), width / 2f, height / 2f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
