// Stand-in for Fotoapparat 2.x (io.fotoapparat, not served by any registry): only the members this app calls.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** The stand-in camera's picture: WIDTH × HEIGHT of one colour. */
class PhotoResult internal constructor(private val color: Int) {

    /** Writes the picture to the file as a JPEG. */
    fun saveToFile(file: File): PendingResult<Unit> = try {
        // The library saves on a background executor. Here the JPEG is written synchronously on
        // the calling thread before the result is returned.
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
        PendingResult(Unit)
    } catch (e: IOException) {
        PendingResult(null)
    }

    companion object {
        const val WIDTH = 640
        const val HEIGHT = 480
    }
}

/** The result of a camera job: null when it failed. */
class PendingResult<T> internal constructor(private val value: T?) {

    /** Calls back on the main thread. */
    fun whenAvailable(callback: (T?) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(value)
        } else {
            Handler(Looper.getMainLooper()).post { callback(value) }
        }
    }
}
