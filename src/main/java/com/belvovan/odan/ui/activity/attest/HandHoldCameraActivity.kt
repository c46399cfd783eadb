/*
 * Shows a full-screen camera that opens on the front lens and captures one picture into the file
 * named by the caller's "temp_file" extra. Switching lenses builds a new Fotoapparat instance,
 * because the lens is fixed when the instance is built. isCameraBack records which lens the
 * current instance uses. After a capture, the same path is passed to HandHoldPreViewActivity, and
 * this screen returns RESULT_OK and closes. The camera runs between onStart and onStop.
 */
package com.belvovan.odan.ui.activity.attest

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.FotoapparatHelper
import event.DrawPicEvent
import io.fotoapparat.Fotoapparat
import io.fotoapparat.selector.back
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraView
import org.greenrobot.eventbus.EventBus
import java.io.File

class HandHoldCameraActivity : BaseActivity(), View.OnClickListener {
    private var fotoapparat: Fotoapparat? = null
    lateinit var fotoapparatHelper: FotoapparatHelper
    private var screenWidth: Int? = null
    private var screenHeight: Int? = null
    //true后置
    private var isCameraBack: Boolean = false
    private var tempFile: File? = null

    override fun initView() {
        readScreenMetrics()
        findViewById<ImageView>(R.id.mHandCameraCloseIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mCameraReverseIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mIvCameraTakePhoto).setOnClickListener(this)
        // Starts on the front lens, which matches isCameraBack starting as false. The error
        // callback is empty, so camera errors are ignored with no message.
        fotoapparat = Fotoapparat.with(this)
                .into(findViewById<CameraView>(R.id.mHandCameraView))
                .lensPosition(front())
                .cameraErrorCallback { }.build()
    }

    override fun initData() {
        val intent = intent
        val bundle = intent.extras
        // If there are no extras, the !! throws. If the key is missing, getString gives null and
        // the File constructor throws NullPointerException.
        val tempFilePath = bundle!!.getString("temp_file")
        tempFile = File(tempFilePath)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mHandCameraCloseIv -> finish()
            R.id.mCameraReverseIv -> {
                // The old instance is stopped before a new one is bound to the same CameraView, so
                // two instances never hold the camera at the same time.
                fotoapparat?.stop()
                // For example, while the front lens is in use the flag is false, so the else
                // branch builds a back-lens instance and sets the flag to true. The next tap goes
                // the other way.
                if (isCameraBack) {
                    fotoapparat = Fotoapparat.with(this)
                            .into(findViewById<CameraView>(R.id.mHandCameraView))
                            .lensPosition(front())
                            .cameraErrorCallback { }
                            .build()
                    isCameraBack = false
                } else {
                    fotoapparat = Fotoapparat.with(this)
                            .into(findViewById<CameraView>(R.id.mHandCameraView))
                            .lensPosition(back())
                            .cameraErrorCallback { }
                            .build()
                    isCameraBack = true
                }
                // The new instance is started here because onStart does not run again while the
                // screen stays visible.
                fotoapparat?.start()
            }
            R.id.mIvCameraTakePhoto -> {
                // whenAvailable runs once the picture is saved to tempFile. Only then are event 2
                // posted, the preview opened, RESULT_OK set and the screen closed, so the caller gets a finished file.
                fotoapparat?.takePicture()?.saveToFile(tempFile!!)?.whenAvailable {
                    EventBus.getDefault().post(DrawPicEvent(2))
                    // The preview is opened with the same "temp_file" key and path that this
                    // screen received in initData.
                    startActivity(HandHoldPreViewActivity::class.java, Bundle().apply { putString("temp_file", tempFile!!.path) })
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun readScreenMetrics() {
        val mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    override fun onStart() {
        super.onStart()
        // This starts whichever instance the last lens switch built, so the chosen lens is kept
        // after the screen is left and shown again.
        fotoapparat?.start()
    }

    override fun onStop() {
        super.onStop()
        fotoapparat?.stop()
    }


    override fun enableFullScreen(): Boolean = true

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun start() {
    }

    override fun attachLayoutRes(): Int = R.layout.activity_hand_hold_camera


}
