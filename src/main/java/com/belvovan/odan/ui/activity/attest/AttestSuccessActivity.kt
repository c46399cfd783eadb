package com.belvovan.odan.ui.activity.attest

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity

/**
 * 认证通过
 */
class AttestSuccessActivity : BaseActivity() {

    override fun getToolbarTitleText() = getString(R.string.main_authentica)

    override fun attachLayoutRes(): Int = R.layout.activity_attest_success

    override fun initData() {
    }

    override fun start() {
    }
}
