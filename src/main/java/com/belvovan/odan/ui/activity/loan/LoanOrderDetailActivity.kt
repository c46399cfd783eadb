/*
 * Shows one loan order's details. It reads the loan id from the launching intent and asks the
 * presenter for that order. When the presenter hands the result back through onGetLoanListDetail,
 * it fills in amounts, dates, status, late fees and button states. The order status decides which
 * of the repayment block, the renew link and the late-fee list are visible. The renew count stored
 * from that response decides whether the renew link opens RenewActivity, while the repayment
 * button always opens RepaymentActivity.
 */
package com.belvovan.odan.ui.activity.loan

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import app.common.ToastUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import app.contract.LoanContract
import com.belvovan.odan.mvp.model.bean.LoanListDetailRequestBean
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.LoanPresenterImpl
import com.belvovan.odan.ui.activity.loan.renew.RenewActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentActivity
import adapter.LateFeeAdapter
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_loan_order_detail.*

class LoanOrderDetailActivity : BaseMvpActivity<LoanContract.LoanView, LoanContract.LoanPresenter>(),
    View.OnClickListener,
    LoanContract.LoanView {


    // Id of the order shown. It stays 0 when the intent carries no loanId extra, and that 0 is
    // still sent in the request.
    private var loanId = 0
    private var lateFeeAdapter: LateFeeAdapter? = null
    // Renew count from the last detail response. It is 0 until a response arrives, so renewing is
    // allowed before then.
    private var continueTimes: Int = 0


    override fun attachLayoutRes(): Int = R.layout.activity_loan_order_detail

    override fun createPresenter(): LoanContract.LoanPresenter {
        return LoanPresenterImpl()
    }

    override fun shouldUseBaseToolbar(): Boolean = true

    override fun getToolbarTitleText(): String = getString(R.string.loan_datail)

    override fun enableFullScreen(): Boolean = false

    override fun initView() {
        super.initView()
        /*
        * 数据统计
        */
        val param = HashMap<String, String>()
        // Logs loanId as it is held when initView runs. It is assigned in initData, so the logged
        // value depends on the order in which the base class calls these two hooks.
        param["OrderID"] = "$loanId"
        val paramJson = com.alibaba.fastjson.JSON.toJSONString(param)
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "借款订单详情", this.javaClass.simpleName, "OpenPage", paramJson)

        // Keeps the late-fee list out of nested scrolling with its container.
        rvLateFeeList.isNestedScrollingEnabled = false
        rvLateFeeList.layoutManager = LinearLayoutManager(this)
        lateFeeAdapter =
            LateFeeAdapter()
        rvLateFeeList.adapter = lateFeeAdapter

        btn_atonce_repayment.setOnClickListener(this)
        //续借
        tv_renew.setOnClickListener(this)

    }

    override fun initData() {
        loanId = intent.getIntExtra("loanId", 0)

    }

    override fun start() {
        // Requests the order for loanId. The result is expected back through onGetLoanListDetail,
        // which fills the screen.
        mPresenter?.getLoanListDetail(LoanListDetailRequestBean(loanId))
    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tv_renew -> {
                // Five or more renewals block a new one. With continueTimes 5 the toast shows, and
                // with 4 RenewActivity opens.
                if (continueTimes >= 5) {
                    ToastUtils.showToast(this, getString(R.string.cannotcontinueloan_toast))
                } else {
                    startActivity(RenewActivity::class.java)
                }

            }
            R.id.btn_atonce_repayment -> {
                startActivity(RepaymentActivity::class.java)
            }
        }
    }


    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }


    // Fills every field from one response. Money values are divided by 100 before
    // StringUtils.formatWithGrouping with group size 3, so a reqMoney of 250000 is passed as 2500.
    // The status is applied through updateLoanStatus before the dates, late fees and buttons are
    // set.
    @SuppressLint("SetTextI18n")
    override fun onGetLoanListDetail(loanListDetailResponseBean: LoanListDetailResponseBean) {
        // 续借日期
        tv_renew.text = Html.fromHtml(
            "<u>"
                    + resources.getString(R.string.renews_time)
                    + loanListDetailResponseBean.extendToEndTime + "</u>"
        )
        //借款金额
        tv_loan_amountmoney.text = getString(R.string.loan_yuan_nbsp) +
                StringUtils.formatWithGrouping(loanListDetailResponseBean.reqMoney / 100, 3)
        //服务费
        tv_service_charge.text = getString(R.string.loan_yuan_nbsp) +
                StringUtils.formatWithGrouping(loanListDetailResponseBean.handleFee / 100, 3)
        //状态
        updateLoanStatus(loanListDetailResponseBean.loanStatus, loanListDetailResponseBean)
//        申请时间
        tv_apply_time.text = StringUtils.truncate(loanListDetailResponseBean.reqTime, 16)
//        放款时间
        tv_loan_time.text = loanListDetailResponseBean.downTime
//        固定借款期限
        tv_fixed_period.text =
            loanListDetailResponseBean.order_duration.toString() + getString(R.string.loan_day)
        // With no late fees, the adapter and tv_total keep whatever they held before.
        // updateLoanStatus has already hidden that section in this case, since it checks the same
        // list.
        if (loanListDetailResponseBean.lateFeeList == null || loanListDetailResponseBean.lateFeeList.size == 0) {
            // 逾期费
        } else {
            lateFeeAdapter?.setNewData(loanListDetailResponseBean.lateFeeList)

            lateFeeAdapter?.notifyDataSetChanged()
            tv_total.text =
                "" + StringUtils.formatWithGrouping(loanListDetailResponseBean.lateFees / 100, 3)
        }

        // The renew controls are only ever disabled here. Nothing in this class enables them
        // again, so a later response with continue_button true leaves them disabled.
        if (!loanListDetailResponseBean.continue_button) {
            btn_renew.isEnabled = false

            tv_renew.isEnabled = false
            tv_renew.setTextColor(resources.getColor(R.color.colorCCC))
        }


        // As with renew, the repayment button is only disabled here and never re-enabled by this
        // class.
        if (!loanListDetailResponseBean.repayment_button) {
            btn_atonce_repayment.isEnabled = false

        }
        // Stored after the views are filled, so onClick judges renew attempts by the latest
        // response.
        continueTimes = loanListDetailResponseBean.continue_times.toInt()

    }

    // Maps the status code to a label, a colour and section visibility. Only codes 3 and 6 show
    // the repayment block and the renew link. The late-fee list, divider and total appear only in
    // those states with a non-empty list; otherwise tv_overdue_status takes their place. Codes 2
    // and 4 share one label, and codes outside 0 to 6 leave the label as it was.
    private fun updateLoanStatus(
        loanStatus: Int,
        loanListDetailResponseBean: LoanListDetailResponseBean
    ) {
        ll_repayment_loan.visibility =
            if (loanStatus != 3 && loanStatus != 6) View.GONE else View.VISIBLE
        tv_renew.visibility = if (loanStatus != 3 && loanStatus != 6) View.GONE else View.VISIBLE
        val is_expect = loanStatus == 3 || loanStatus == 6

        if (is_expect && !loanListDetailResponseBean.lateFeeList.isNullOrEmpty()) {
            rvLateFeeList.visibility = View.VISIBLE
            view_detailline.visibility = View.VISIBLE
            ll_tolta.visibility = View.VISIBLE
            tv_overdue_status.visibility = View.GONE
        } else {
            rvLateFeeList.visibility = View.GONE
            view_detailline.visibility = View.GONE
            ll_tolta.visibility = View.GONE
            tv_overdue_status.visibility = View.VISIBLE
        }
        when (loanStatus) {
            0 -> {
                tv_loan_status.setText(R.string.loan_in_audit)
                tv_loan_status.setTextColor(resources.getColor(R.color.color_4c9eff))         //审核中
            }
            1 -> {
                tv_loan_status.setText(R.string.loan_failure)
                tv_loan_status.setTextColor(resources.getColor(R.color.colorSix))            //审核失败
            }
            2 -> {
                tv_loan_status.setText(R.string.loan_in)
                tv_loan_status.setTextColor(resources.getColor(R.color.color_19ad69))          //放款中
            }
            3 -> {
                tv_loan_status.setText(R.string.loan_secured)
                tv_loan_status.setTextColor(resources.getColor(R.color.color_19ad69))          //待还款
            }
            4 -> {
                tv_loan_status.setText(R.string.loan_in)
                tv_loan_status.setTextColor(resources.getColor(R.color.color_19ad69))
            }
            5 -> {
                tv_loan_status.setText(R.string.loan_normal_end)
                tv_loan_status.setTextColor(resources.getColor(R.color.colorSix))         //账单关闭
            }
            6 -> {
                tv_loan_status.setText(R.string.loan_overdue)
                tv_loan_status.setTextColor(resources.getColor(R.color.colorExit))           //逾期未还
            }
            else -> {

            }

        }
    }


    // Left empty because this screen uses only the detail callback of LoanContract.LoanView.
    override fun onSubmitLoan(requestBean: MutableList<NoResponseBean>) {}
    override fun onGetLoanList(loanListResponseBean: MutableList<LoanListResponseBean>) {}

}
