/*
 * Shows a loan's full repayment breakdown and sends the user on to a repayment-address screen.
 * Setup marks the transfer option as selected, logs a page-open event and wires the confirm
 * button. Loading data asks the presenter for immediate repayment details, and the presenter's
 * callback fills five amount fields. The confirm button picks one of two address activities from a
 * stored offline-repayment flag and logs which branch was taken.
 */
package com.belvovan.odan.ui.activity.loan.repayment

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentContract
import com.belvovan.odan.mvp.model.bean.RepaymentImmediatelyResponseBean
import com.belvovan.odan.mvp.model.bean.RepaymentListResponseBean
import com.belvovan.odan.mvp.presenter.RepaymentPresenterImpl
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog

class RepaymentActivity: BaseMvpActivity<RepaymentContract.RepaymentView, RepaymentContract.RepaymentPresenter>(), RepaymentContract.RepaymentView{

    private var responseBean: ArrayList<String>? = null
    private var repaymentWay:String? = null
    private var repaymentType = 0

    override fun getToolbarTitleText() = getString(R.string.main_repayment)

    override fun initView() {
        super.initView()
        val tv_payment_transfer: ImageView = findViewById(R.id.iv_transfer_checkbox)
        // The transfer option is pre-selected, so it is already checked when the page first
        // appears.
        tv_payment_transfer.isSelected = true
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "全款还款页",javaClass.simpleName, "OpenPage", "")

        // The listener is attached only after super.initView() has run, because it looks up views
        // from the inflated layout.
        onClickListener()
    }

    private fun onClickListener(){
        findViewById<Button>(R.id.btn_sure_rap).setOnClickListener{
            // 1 means offline repayment is enabled
            val isOpenOffLineRepayment = SharedPrefsUtils["isOpenOffLineRepayment", 0] as Int
            when(isOpenOffLineRepayment){
                1 -> {startActivity(RepaymentAddressTwoActivity::class.java)}
                else -> {startActivity(RepaymentAddressActivity::class.java)}
            }
            // The stats map holds a single Repayment_Type entry. It is sent as a JSON string, such
            // as {"Repayment_Type":"Offline Payment"}, in the last argument of the same event call
            // used on page open.
            val stats = HashMap<String, String>()
            stats["Repayment_Type"] = if (isOpenOffLineRepayment == 1) {
                "Offline Payment"
            } else {
                "No Offline Payment"
            }
            AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "全款还款页", javaClass.simpleName, "OpenPage", JSON.toJSONString(stats))
        }
    }

    override fun initData() {
        // The request is sent with an empty BaseRequest. If getPresenter() returns null, no
        // request is sent and the amount fields keep their layout values.
        getPresenter()?.getRepaymentImmediatelyDetail(BaseRequest())
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_repayment
    }

    override fun createPresenter(): RepaymentContract.RepaymentPresenter {
        return RepaymentPresenterImpl()
    }

    override fun onGetRepaymentList(responseBean: RepaymentListResponseBean) {

    }

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    /**
     * The base toolbar is used, and getToolbarTitleText supplies its title.
     */
    override fun shouldUseBaseToolbar(): Boolean = true

    override fun enableFullScreen() = false

    @SuppressLint("SetTextI18n")
    override fun onGetRepaymentImmediatelyDetail(responseBean: RepaymentImmediatelyResponseBean) {
        val tv_loan_amount: TextView = findViewById(R.id.tv_loan_amount)
        // Each amount is divided by 100 before grouping. For example, a reqMoney of 1250000
        // reaches formatWithGrouping as 12500 with a group size of 3.
        tv_loan_amount.text = getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(responseBean.reqMoney/100, 3)
        val tv_reservice_charge: TextView = findViewById(R.id.tv_reservice_charge)
        tv_reservice_charge.text = getString(R.string.loan_yuan_nbsp) +StringUtils.formatWithGrouping(responseBean.handleFee/100, 3)
        val tv_relate_fee: TextView = findViewById(R.id.tv_relate_fee)
        tv_relate_fee.text = getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(responseBean.lateFees/100, 3)
        val tv_amount_already_paid: TextView = findViewById(R.id.tv_amount_already_paid)
        tv_amount_already_paid.text = getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(responseBean.alreadyPay/100, 3)
        val tv_amount_payable: TextView = findViewById(R.id.tv_amount_payable)
        // Unlike the other four fields, the payable amount gets no loan_yuan_nbsp prefix.
        tv_amount_payable.text = "" + StringUtils.formatWithGrouping(responseBean.needPay/100, 3)
    }

    override fun start() {

    }
}
