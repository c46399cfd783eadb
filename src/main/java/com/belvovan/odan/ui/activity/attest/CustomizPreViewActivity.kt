/*
 * Full-screen preview of an image file whose path comes from the launching intent's "temp_file"
 * extra. The image is decoded with BitmapUtils. Back posts a DrawPicEvent before closing, while
 * confirm simply closes.
 */
package com.belvovan.odan.ui.activity.attest

import android.view.View
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.BitmapUtils
import event.DrawPicEvent
import kotlinx.android.synthetic.main.activity_customize_preview.*
import org.greenrobot.eventbus.EventBus

/**
 * 图片预览页面
 */
class CustomizPreViewActivity : BaseActivity(), View.OnClickListener{

    private var tempFilePath:String? = null
    override fun initView() {
    }

    override fun initData() {
        // Requires the launching intent to carry extras; the path may still be null if the key is
        // absent.
        tempFilePath = intent.extras.getString("temp_file")
        mPreviewIv.setImageBitmap(BitmapUtils.decodeFile(tempFilePath))
        mBackIv.setOnClickListener(this)
        mSureIv.setOnClickListener(this)
    }

    override fun start() {
    }

    /**
     * Has no base toolbar, because the layout supplies its own back and confirm images.
     */
    override fun shouldUseBaseToolbar() = false

    override fun onClick(v: View?) {
        // The id is null-safe, so a null view matches neither branch and does nothing.
        when(v?.id){
            R.id.mBackIv ->{
                // Only the back button hands a DrawPicEvent(3) to the default EventBus before
                // closing. Confirm closes without one.
                EventBus.getDefault().post(DrawPicEvent(3))
                finish()
            }
            R.id.mSureIv ->{
                this.finish()
            }
        }
    }

    /**
     * Activity加载布局文件 R.layout.activity_customize_preview <- activity_customize_preview.xml
     */
    override fun attachLayoutRes(): Int = R.layout.activity_customize_preview

    override fun enableFullScreen() = true
}
