/*
 * Shows a full-screen preview of a photo decoded from a file path passed in the launching intent.
 * The back button tells EventBus listeners that the photo was rejected, and the confirm button
 * just closes the screen. initView reads tempFilePath, which only initData sets, so initData must
 * run before initView.
 */
package com.belvovan.odan.ui.activity.attest

import android.view.View
import android.widget.ImageView

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.BitmapUtils

import event.DrawPicEvent

import org.greenrobot.eventbus.EventBus

class HandHoldPreViewActivity : BaseActivity(), View.OnClickListener {

    private var tempFilePath: String? = null

    override fun enableFullScreen(): Boolean = true

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun initView() {
        findViewById<ImageView>(R.id.mHandImageIv).setImageBitmap(
                BitmapUtils.decodeFile(tempFilePath))
        findViewById<ImageView>(R.id.mHandBackIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.mHandSureIv).setOnClickListener(this)
    }

    override fun initData() {
        val bundle = intent.extras
        // The launching intent must carry extras, or the !! throws. A missing "temp_file" key only
        // leaves the path null.
        tempFilePath = bundle!!.getString("temp_file")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mHandBackIv -> {
                // Only rejecting posts DrawPicEvent(3); accepting closes the preview without any
                // event.
                EventBus.getDefault().post(DrawPicEvent(3))
                finish()
            }
            R.id.mHandSureIv -> finish()
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_handhold_preview

    override fun start() {

    }

}
