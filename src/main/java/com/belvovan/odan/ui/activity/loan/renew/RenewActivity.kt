/*
 * Asks the presenter for the renewal details when the screen starts, and onGetRenewalDetail fills
 * the loan amount, the fee and the two due dates from the response. Nothing in this class enables
 * the pay button before that callback arrives. Pressing the button then opens
 * RenewAddressActivity.
 */
package com.belvovan.odan.ui.activity.loan.renew

import app.contract.RenewContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.RenewalDetailResponseBean
import com.belvovan.odan.mvp.presenter.RenewPresenterImpl
import com.belvovan.odan.utils.StringUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_renew.*

/** What a renewal costs and until when it extends the loan; paying leads to RenewAddressActivity. */
class RenewActivity : BaseMvpActivity<RenewContract.RenewalView, RenewContract.RenewalPresenter>(), RenewContract.RenewalView {

    override fun attachLayoutRes(): Int = R.layout.activity_renew

    override fun createPresenter(): RenewContract.RenewalPresenter = RenewPresenterImpl()

    override fun getToolbarTitleText(): String = getString(R.string.rep_renew)

    override fun initData() {
    }

    override fun initView() {
        btn_renew_pay.setOnClickListener {
            startActivity(RenewAddressActivity::class.java)
        }
    }

    override fun start() {
        mPresenter.getRenewalDetail(BaseRequest())
    }

    override fun onGetRenewalDetail(responseBean: RenewalDetailResponseBean) {
        val currency = getString(R.string.loan_yuan_nbsp)
        // Both amounts are divided by 100 before StringUtils.formatWithGrouping formats them, so a
        // reqMoney of 150000 is shown as 1500 after the currency text.
        tv_renew_loan_money.text = currency + StringUtils.formatWithGrouping(responseBean.reqMoney / 100, 3)
        tv_renew_fee.text = currency + StringUtils.formatWithGrouping(responseBean.continueNeedPay / 100, 3)
        // Both due-time strings go through StringUtils.truncate with the same limit of 10, so the
        // current and extended dates appear in the same form.
        tv_renew_due.text = StringUtils.truncate(responseBean.endTime, 10)
        tv_renew_new_due.text = StringUtils.truncate(responseBean.extendToEndTime, 10)
        // The button is enabled only here, after the details have arrived, so the user sees the
        // fee before being able to pay.
        btn_renew_pay.isEnabled = true
    }
}
