/*
 * Full-screen guide without the base toolbar; its start button opens MainActivity.
 */
package com.belvovan.odan.ui.activity.splash

import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.ui.activity.MainActivity
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_guide

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun enableFullScreen(): Boolean = true

    override fun initData() {
    }

    override fun initView() {
        mGuideStartBtn.setOnClickListener {
            startActivity(MainActivity::class.java)
            // Finishing the guide means pressing back in MainActivity does not return to it.
            finish()
        }
    }

    override fun start() {
    }
}
