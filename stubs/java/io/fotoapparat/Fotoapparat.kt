// Stand-in for Fotoapparat 2.x (io.fotoapparat, not served by any registry): only the members this app calls.
// A camera is a device: this one has none, its preview is a solid colour and its picture a small solid-colour JPEG.
package io.fotoapparat

import android.content.Context
import android.graphics.Color
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPosition
import io.fotoapparat.view.CameraView

class Fotoapparat private constructor(private val view: CameraView?, private val lensPosition: LensPosition) {

    private val pictureColor = if (lensPosition == LensPosition.FRONT) Color.rgb(200, 170, 150) else Color.rgb(120, 140, 160)

    fun start() {
        view?.setBackgroundColor(pictureColor)
    }

    fun stop() {
        view?.setBackgroundColor(Color.BLACK)
    }

    fun takePicture(): PhotoResult = PhotoResult(pictureColor)

    class Builder internal constructor(private val context: Context) {
        private var view: CameraView? = null
        private var lensPosition = LensPosition.BACK

        fun into(view: CameraView?): Builder = apply { this.view = view }

        fun lensPosition(lensPosition: LensPosition): Builder = apply { this.lensPosition = lensPosition }

        /** The stand-in camera never fails, so the callback is never called. */
        fun cameraErrorCallback(callback: (Exception) -> Unit): Builder = this

        fun build(): Fotoapparat = Fotoapparat(view, lensPosition)
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}
