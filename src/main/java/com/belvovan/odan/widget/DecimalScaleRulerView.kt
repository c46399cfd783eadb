/*
 * The position is a pixel offset: mark i is drawn at centreX + i * itemSpacing - offset, so mark
 * index sits under the centre line when offset equals index * itemSpacing. Dragging changes
 * offset, updateIndex picks the nearest mark and notifies the listener, and release snaps back to
 * that mark. Until setRange is called there is one mark and nothing to drag.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Horizontal scale ruler. The marks run from min to max in steps of span/10; dragging moves the
 * marks under the centre line and reports the value there.
 */
class DecimalScaleRulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var itemSpacing = 40
    private var maxLineHeight = 20
    private var middleLineHeight = 12
    private var minLineHeight = 7
    private var textSize = 8

    private var minValue = 0f
    private var step = 0f
    private var lineCount = 1
    private var index = 0
    /**
     * Scroll position in pixels, kept between 0 and (lineCount - 1) * itemSpacing while dragging.
     */
    private var offset = 0f
    private var lastX = 0f
    private var listener: ((Float) -> Unit)? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED; strokeWidth = 4f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }

    /** Sizes in pixels: mark spacing, long, middle and short mark heights, label text size. */
    fun setMetrics(itemSpacing: Int, maxLineHeight: Int, middleLineHeight: Int, minLineHeight: Int, textSize: Int) {
        // At least 1, so the division in updateIndex never divides by zero.
        this.itemSpacing = maxOf(itemSpacing, 1)
        this.maxLineHeight = maxLineHeight
        this.middleLineHeight = middleLineHeight
        this.minLineHeight = minLineHeight
        this.textSize = textSize
        textPaint.textSize = textSize.toFloat()
        // Recomputed so the same mark stays centred after the spacing changes.
        offset = index * this.itemSpacing.toFloat()
        invalidate()
    }

    /** [span] is the value of ten marks; the ruler starts at [defaultValue]. */
    fun setRange(defaultValue: Int, min: Int, max: Int, span: Int) {
        minValue = min.toFloat()
        step = span / 10f
        // Example: min 1000, max 5000 and span 1000 give step 100 and lineCount round(4000 / 100)
        // + 1 = 41. A zero step or an empty range leaves one mark.
        lineCount = if (step > 0f && max > min) Math.round((max - min) / step) + 1 else 1
        // With defaultValue 2500 this is index 15; a default outside the range is clamped to the
        // first or last mark. The listener is not called here.
        index = if (step > 0f) Math.round((defaultValue - min) / step).coerceIn(0, lineCount - 1) else 0
        offset = index * itemSpacing.toFloat()
        invalidate()
    }

    fun setValueChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    /**
     * Rounded to a whole number, so steps of 0.5 from 1000 give 1000, 1001, 1001, 1002.
     */
    private fun valueAt(i: Int): Float = Math.round(minValue.toDouble() + i * step.toDouble()).toFloat()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the horizontal drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val maxOffset = (lineCount - 1) * itemSpacing.toFloat()
                // Moving the finger left makes lastX - x positive, which scrolls toward higher
                // values.
                offset = (offset + lastX - event.x).coerceIn(0f, maxOffset)
                lastX = event.x
                updateIndex()
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                offset = index * itemSpacing.toFloat()
                invalidate()
            }
        }
        return true
    }

    private fun updateIndex() {
        val newIndex = Math.round(offset / itemSpacing).coerceIn(0, lineCount - 1)
        // Fires only when the nearest mark changes, not on every pixel moved.
        if (newIndex != index) {
            index = newIndex
            listener?.invoke(valueAt(index))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val top = paddingTop.toFloat()
        for (i in 0 until lineCount) {
            val x = centerX + i * itemSpacing - offset
            if (x < -itemSpacing || x > width + itemSpacing) continue
            val h = when {
                // Long marks appear every ten and at the last mark, middle marks every five;
                // labels follow every five and at the last.
                i % 10 == 0 || i == lineCount - 1 -> maxLineHeight
                i % 5 == 0 -> middleLineHeight
                else -> minLineHeight
            }
            canvas.drawLine(x, top, x, top + h, linePaint)
            if (i % 5 == 0 || i == lineCount - 1) {
                canvas.drawText(valueAt(i).toInt().toString(), x, top + maxLineHeight + textSize * 2f, textPaint)
            }
        }
        canvas.drawLine(centerX, top, centerX, top + maxLineHeight * 1.2f, markPaint)
    }
}
