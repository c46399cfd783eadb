/*
 * Shows the screen for a failed bank card check. Its button reopens BankCardAttestActivity for
 * another attempt, and the refuse text returns the user home through ToastUtils.toHome.
 */
package com.belvovan.odan.ui.activity.attest.bankattest

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity

import app.common.ToastUtils

class BankCardAttestFailActivity : BaseActivity(), View.OnClickListener {
    override fun getToolbarTitleText(): String {
        return getString(R.string.attesta_bankcard)
    }

    override fun start() {
        findViewById<TextView>(R.id.mBankCardRefuseOnlineTv).setOnClickListener(this)
        findViewById<Button>(R.id.mGotoBankCardAttestBtn).setOnClickListener({
            startActivity(BankCardAttestActivity::class.java)
        })

    }

    /**
     * Only the refuse text view uses this listener, so any click arriving here sends the user
     * home. The retry button has its own lambda.
     */
    override fun onClick(v: View?) {
        ToastUtils.toHome(this)
    }

    override fun initData() {

    }

    override fun shouldUseBaseToolbar(): Boolean = true

    override fun enableFullScreen(): Boolean = false

    override fun attachLayoutRes(): Int = R.layout.activity_bank_attest_fail

    override fun initView() {

    }

}
