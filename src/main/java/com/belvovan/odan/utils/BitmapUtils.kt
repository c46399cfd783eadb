/*
 * Decodes an image file to a Bitmap; the result is null when decoding fails.
 */
package com.belvovan.odan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {

    fun decodeFile(path: String?): Bitmap? = BitmapFactory.decodeFile(path)
}
