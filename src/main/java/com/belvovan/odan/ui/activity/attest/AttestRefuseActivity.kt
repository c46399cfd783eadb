package com.belvovan.odan.ui.activity.attest

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import kotlinx.android.synthetic.main.activity_attest_refuse.*

/**
 * 认证未通过: shows the stored rejection message ("sweetMessage").
 */
class AttestRefuseActivity : BaseActivity() {

    override fun getToolbarTitleText() = getString(R.string.main_authentica)

    override fun attachLayoutRes(): Int = R.layout.activity_attest_refuse

    override fun initData() {
        mAttestRefuseReasonTv.text = SharedPrefsUtils.get("sweetMessage", "") as String
    }

    override fun start() {
    }
}
