package com.belvovan.odan.ui.activity.attest.bankattest

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity

/**
 * 银行卡审核中
 */
class BankCardAttestInActivity : BaseActivity() {

    override fun getToolbarTitleText() = getString(R.string.attesta_bankcard)

    override fun attachLayoutRes(): Int = R.layout.activity_bank_attest_in

    override fun initData() {
    }

    override fun start() {
    }
}
