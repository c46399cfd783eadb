// Stand-in for Fotoapparat 2.x (io.fotoapparat, not served by any registry): only the members this app calls.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/** The preview area; a started stand-in camera fills it with its picture's colour. */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(Color.BLACK)
    }
}
