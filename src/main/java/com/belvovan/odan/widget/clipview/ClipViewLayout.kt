/*
 * Holds the image's placement as a scale plus a translation (transX, transY) in view pixels, so a
 * bitmap point p is shown at p * scale + trans. Drags change the translation and pinches change
 * the scale around the fingers' focus. applyMatrix clamps both so the frame stays covered, then
 * pushes them to the ImageView. clip inverts the same mapping to cut the bitmap.
 */
package com.belvovan.odan.widget.clipview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belvovan.odan.utils.DisplayUtils

/**
 * A square crop frame over an image the user can drag and pinch; [clip] returns the part of the
 * image inside the frame.
 */
class ClipViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val frame = RectF()
    private val horizontalPadding = DisplayUtils.dp2px(context, 30f)
    private var bitmap: Bitmap? = null
    private var scale = 1f
    private var minScale = 1f
    private var transX = 0f
    private var transY = 0f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zoom is limited to between the covering scale and four times it.
            val newScale = Math.max(minScale, Math.min(scale * detector.scaleFactor, minScale * 4))
            val factor = newScale / scale
            // Keeps the bitmap point under the focus fixed: with focus 300, trans 100 and factor
            // 2, trans becomes 300 - 200 * 2 = -100.
            transX = detector.focusX - (detector.focusX - transX) * factor
            transY = detector.focusY - (detector.focusY - transY) * factor
            scale = newScale
            applyMatrix()
            return true
        }
    })

    init {
        // The MATRIX scale type is required for imageMatrix to be used.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(FrameView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageSrc(uri: Uri?) {
        if (uri == null) return
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass reads only the size and uses up the stream, so a second stream is opened
        // to decode.
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Halves the image until its longer side fits 2048: a 5000 px side gives 5000, then 2500,
        // then 1250 at sample 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        imageView.setImageBitmap(bitmap)
        // Before layout the frame is empty, so fitImage waits for onSizeChanged.
        fitImage()
    }

    /** The image inside the crop frame, or null when there is no image or no frame yet. */
    fun clip(): Bitmap? {
        val source = bitmap ?: return null
        if (frame.isEmpty) return null
        // Maps the frame into bitmap pixels: frame left 60, transX -90 and scale 0.75 give (60 +
        // 90) / 0.75 = 200.
        val left = Math.max(0, ((frame.left - transX) / scale).toInt())
        val top = Math.max(0, ((frame.top - transY) / scale).toInt())
        val width = Math.min(source.width - left, (frame.width() / scale).toInt())
        val height = Math.min(source.height - top, (frame.height() / scale).toInt())
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(source, left, top, width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val side = Math.min(w, h) - 2f * horizontalPadding
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        // Any size change refits the image, dropping the user's zoom and pan.
        fitImage()
    }

    /**
     * Every touch is taken here, so the children never receive events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // Re-anchors when a finger goes down or lifts, so the next one-finger move starts from
            // the current position instead of jumping.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                transX += event.x - lastX
                transY += event.y - lastY
                lastX = event.x
                lastY = event.y
                applyMatrix()
            }
        }
        return true
    }

    /** Scales the image to cover the frame and centres it on the frame. */
    private fun fitImage() {
        val source = bitmap ?: return
        if (frame.isEmpty) return
        // The larger ratio makes the image cover the frame: a 1200 × 800 image in a 600 px frame
        // gives max(0.5, 0.75) = 0.75 and is shown at 900 × 600.
        minScale = Math.max(frame.width() / source.width, frame.height() / source.height)
        scale = minScale
        transX = frame.centerX() - source.width * scale / 2
        transY = frame.centerY() - source.height * scale / 2
        applyMatrix()
    }

    /** Keeps the frame covered by the image and shows the current position. */
    private fun applyMatrix() {
        val source = bitmap ?: return
        // transX may not exceed frame.left or fall below frame.right minus the shown width, so no
        // empty strip enters the frame; the same holds vertically.
        transX = Math.min(frame.left, Math.max(frame.right - source.width * scale, transX))
        transY = Math.min(frame.top, Math.max(frame.bottom - source.height * scale, transY))
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(transX, transY)
        imageView.imageMatrix = matrix
    }

    /** Dims everything outside the frame and draws its border. */
    private inner class FrameView(context: Context) : View(context) {
        private val shade = Paint().apply { color = Color.parseColor("#99000000") }
        private val border = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = DisplayUtils.dp2px(context, 1f).toFloat()
        }

        override fun onDraw(canvas: Canvas) {
            val outside = Path()
            // With even-odd fill, the frame rectangle inside the full-view rectangle is left
            // unpainted, so only the area outside the frame is shaded.
            outside.fillType = Path.FillType.EVEN_ODD
            outside.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            outside.addRect(frame, Path.Direction.CW)
            canvas.drawPath(outside, shade)
            canvas.drawRect(frame, border)
        }
    }
}
