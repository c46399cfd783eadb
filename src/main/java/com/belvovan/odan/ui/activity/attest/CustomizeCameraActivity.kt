/*
 * Shows a full-screen camera preview without the base toolbar and captures one photo into the file
 * whose path the caller passed under the "temp_file" extra. The screen size is read first and
 * handed to FotoapparatHelper, which then gets the live Fotoapparat instance and the target file
 * on each capture. The camera runs only between onStart and onStop. The close button finishes the
 * screen without a result.
 */
package com.belvovan.odan.ui.activity.attest

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.FotoapparatHelper
import com.belvovan.odan.widget.RotateTextView
import io.fotoapparat.Fotoapparat
import io.fotoapparat.view.CameraView
import java.io.File

class CustomizeCameraActivity : BaseActivity(), View.OnClickListener {
    private var fotoapparat: Fotoapparat? = null
    lateinit var fotoapparatHelper: FotoapparatHelper
    private var tempFile: File? = null
    private var screenWidth: Int? = null
    private var screenHeight: Int? = null

    override fun initView() {
        // Must run before the helper is built below, because screenWidth and screenHeight stay
        // null until this sets them and the constructor call unwraps both with !!.
        readScreenMetrics()
        findViewById<RotateTextView>(R.id.mCameraTipsRtv).setDegrees(90)
        findViewById<ImageView>(R.id.mCameraTakeIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mCameraCloseIv).setOnClickListener(this)
        fotoapparat = Fotoapparat.with(this)
                .into(findViewById<CameraView>(R.id.mCameraView))
                .build()
        fotoapparatHelper = FotoapparatHelper(this, screenWidth!!, screenHeight!!)
    }

    override fun initData() {
        val intent = intent
        val bundle = intent.extras
        // If the intent has no extras, the !! throws here. If "temp_file" is missing, getString
        // gives null and the File constructor throws NullPointerException.
        val tempFilePath = bundle!!.getString("temp_file")
        tempFile = File(tempFilePath)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mCameraTakeIv ->            //手动获取拍照
                fotoapparatHelper.takePhoto(fotoapparat, tempFile, 1)
            R.id.mCameraCloseIv -> finish()

        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the stop in onStop, so the camera is held only while the screen is visible.
        // The safe call skips it if no instance has been built.
        fotoapparat?.start()

    }

    override fun start() {

    }

    override fun attachLayoutRes(): Int = R.layout.activity_customize_camera

    override fun onStop() {
        super.onStop()
        fotoapparat?.stop()
    }

    private fun readScreenMetrics() {
        val mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(metrics)
        // These are raw pixel sizes of the default display.
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    override fun enableFullScreen(): Boolean = true

    override fun shouldUseBaseToolbar(): Boolean = false

}
