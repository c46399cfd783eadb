/*
 * Collects all strokes in one Path and repaints it on every touch event; the path can be reset or
 * exported to a JPEG file. touched is volatile, so another thread reads the current value.
 */
package com.belvovan.odan.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Signature pad: records the finger's strokes; [touched] turns true once something is drawn.
 */
class LinePathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @Volatile
    var touched = false
        private set

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = 8f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // Starts a new stroke without a connecting line, so earlier strokes stay in the
                // same path.
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                touched = true
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                // A plain tap also counts: DOWN then UP adds a segment and sets touched.
                touched = true
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    fun clear() {
        path.reset()
        touched = false
        invalidate()
    }

    /** Writes the signature as a JPEG on white to [file] and returns it. */
    fun save(file: File): File {
        // At least 1 × 1, because a bitmap cannot be created with a zero size before layout.
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // JPEG stores no transparency, so the white fill gives the strokes a background.
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, paint)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Recycled once written; only the file is kept.
        bitmap.recycle()
        return file
    }
}
