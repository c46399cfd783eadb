/*
 * Runs one capture from a Fotoapparat instance and hands the saved file on to the preview screen.
 */
package com.belvovan.odan.utils

import android.app.Activity
import android.content.Intent
import com.belvovan.odan.ui.activity.attest.CustomizPreViewActivity
import event.DrawPicEvent
import io.fotoapparat.Fotoapparat
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Takes a picture into the given file for a camera screen. Once the file is written it posts
 * DrawPicEvent(type) to the form, opens the preview of that file and closes the camera screen
 * (whose onDestroy stops the camera).
 */
class FotoapparatHelper(private val activity: Activity, screenWidth: Int, screenHeight: Int) {

    fun takePhoto(fotoapparat: Fotoapparat?, file: File?, type: Int) {
        // A missing camera or target file makes the call do nothing: no event is posted and no
        // screen opens.
        if (fotoapparat == null || file == null) {
            return
        }
        // The callback runs only after the picture is written, so the preview opened below reads a
        // complete file.
        fotoapparat.takePicture().saveToFile(file).whenAvailable {
            EventBus.getDefault().post(DrawPicEvent(type))
            activity.startActivity(Intent(activity, CustomizPreViewActivity::class.java).putExtra("temp_file", file.path))
            activity.finish()
        }
    }
}
