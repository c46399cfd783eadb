/*
 * Shows a loan's repayment summary and lets the user go on to repay or renew it. initView sets up
 * the list and click listeners, and initData asks the presenter for the repayment list. The
 * presenter answers through onGetRepaymentList, which fills the text fields, rebuilds the
 * expandable adapter and enables or disables the actions. After the first request, the isRequest
 * flag makes every onResume request the list again. The continue_times value from the response is
 * kept in continueTimes and blocks renewal once it reaches five.
 */
package com.belvovan.odan.ui.activity.loan.repayment

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import app.common.ToastUtils
import app.contract.RepaymentContract
import adapter.ExpandableMultiTypeAdapter
import expandable.ExpandableItemOne
import expandable.ExpandableItemTwo
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.RepaymentImmediatelyResponseBean
import com.belvovan.odan.mvp.model.bean.RepaymentListResponseBean
import com.belvovan.odan.mvp.presenter.RepaymentPresenterImpl
import com.belvovan.odan.ui.activity.loan.renew.RenewActivity
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_repayment_detail.*

class RepaymentDetailActivity : BaseMvpActivity<RepaymentContract.RepaymentView, RepaymentContract.RepaymentPresenter>(), RepaymentContract.RepaymentView {

    override fun createPresenter(): RepaymentContract.RepaymentPresenter {
        return RepaymentPresenterImpl()
    }

    private fun onClickListener() {
        /*立即还款*/
        btn_rep_repayment.setOnClickListener {
            // The list on this screen is fetched again in onResume, so amounts changed on the
            // repayment screen show up when the user comes back.
            startActivity(RepaymentActivity::class.java)
        }

        /*延期*/
        tv_renews.setOnClickListener {
            /*判断是否超过5次*/
            if (continueTimes >= 5) {
                // continueTimes stays 0 until a response arrives, so a tap before then always
                // opens RenewActivity. With continue_times of 5, this toast shows instead.
                val cannot = getString(R.string.cannotcontinueloan_toast)
                ToastUtils.showToast(this, cannot)
            } else {
                startActivity(RenewActivity::class.java)
            }
        }
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.main_repayment)
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun start() {

    }

    override fun initView() {
        /*还款页面 事件id :用户在'还款'页面的埋点   类型：页面事件*/
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "还款详情页", javaClass.simpleName, "OpenPage", "")
        super.initView()
        // The stub's layout stays hidden until onGetRepaymentList finds nothing left to pay.
        viewStub = findViewById<ViewStub>(R.id.vw_repayment)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_repayment_order.layoutManager = linearLayoutManager
        // The listeners read continueTimes when tapped, not when attached, so later responses
        // still change what the renew link does.
        onClickListener()
    }

    override fun initData() {
        mPresenter?.getRepaymentList(BaseRequest())
        // The flag is never reset, so every later onResume repeats this request.
        isRequest = true
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_repayment_detail
    }

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    /*继续借款次数*/
    private var continueTimes = 0
    /*展开布局的对象*/
    private var mAdapter: ExpandableMultiTypeAdapter? = null
    /*展开布局的数据集合*/
    private var list: ArrayList<MultiItemEntity>? = null
    /*回到界面时判断是重新发起的请求*/
    private var isRequest = false
    /*没有待还金额时显示的布局*/
    private var viewStub: ViewStub? = null

    @SuppressLint("SetTextI18n")
    override fun onGetRepaymentList(responseBean: RepaymentListResponseBean) {
        // A null needPay means nothing is owed, and the else branch shows the empty layout instead
        // of the list.
        if (responseBean.needPay != null) {
            /*续期时间*/
            @Suppress("DEPRECATION")
            tv_renews.text = Html.fromHtml("<u>" + resources.getString(R.string.renews_time) + responseBean.extendToEndTime + "</u>")
            /*剩余还款金额*/
            tv_repayment_allmoney.text = getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(responseBean.needPay!! / 100, 3)
            /*还款截止日期*/
            tv_repayment_data.text = StringUtils.substringRange(responseBean.endTime, 5, 10)
            /*逾期天数*/
            tv_rep_loanamount.text = "${responseBean.overDays}" + getString(R.string.loan_day)
            /*最后还款日期*/
            tv_overdue_count.text = StringUtils.substringRange(responseBean.lastPayDate, 5, 10)
            /*借款金额、手续费、滞纳金、已还金额，各除以100*/
            val loanMoney = responseBean.reqMoney!! / 100
            // Amounts arrive in hundredths and are cut to whole units with integer division, so
            // 150050 becomes 1500. A null field throws at the !!.
            val serviceCharge = responseBean.handleFee!! / 100
            val lateFees = responseBean.lateFees!! / 100
            val alreadyPay = responseBean.alreadyPay!! / 100

            /*配置数据*/
            list = generateData(loanMoney, serviceCharge, lateFees, alreadyPay, responseBean)
            // Each response builds a new adapter with a new header and footer. Because onResume
            // requests again, the old adapter is replaced rather than updated.
            mAdapter = ExpandableMultiTypeAdapter(list)
            (it@ rv_repayment_order.parent as ViewGroup).let { p ->
                val v = layoutInflater.inflate(R.layout.top_view, p, false)
                // The row is inflated against the list's parent only for layout params; passing
                // false leaves attaching it to the adapter.
                mAdapter!!.addHeaderView(v)
            }
            (it@ rv_repayment_order.parent as ViewGroup).let { p ->
                val v = layoutInflater.inflate(R.layout.top_view, p, false)
                // The footer uses the same top_view layout as the header, inflated as a separate
                // view.
                mAdapter!!.addFooterView(v)
            }
            rv_repayment_order.adapter = mAdapter
            // The header takes position 0, so positions 3 and 4 are the late-fee and paid groups.
            // Expanding 4 before 3 keeps position 4 valid, because expanding 3 first would insert
            // its children ahead of the paid group.
            mAdapter!!.expand(4, false, false)
            mAdapter!!.expand(3, false, false)

            /*是否有续借权限*/
            if (!responseBean.continue_button!!) {
                // Without renew permission, both the button and the link are disabled, and the
                // link is greyed.
                btn_rep_renew.isEnabled = false
                tv_renews.isEnabled = false
                tv_renews.setTextColor(resources.getColor(R.color.colorCCC))
            }

            /*是否有还款权限*/
            if (!responseBean.repayment_button!!) {
                btn_rep_repayment.isEnabled = false
            }
            /*续借次数*/
            continueTimes = responseBean.continue_times.toInt()
            /*没有待还金额*/
        } else {
            // Making a ViewStub visible inflates its layout on the first call.
            viewStub?.visibility = View.VISIBLE
            rv_repayment_order.visibility = View.GONE
            btn_rep_renew.isEnabled = false
            btn_rep_repayment.isEnabled = false
            tv_renews.isEnabled = false
        }
    }

    override fun onGetRepaymentImmediatelyDetail(responseBean: RepaymentImmediatelyResponseBean) {

    }

    override fun onResume() {
        super.onResume()
        if (isRequest) {
            // Refreshes amounts and button states after returning from another screen.
            mPresenter?.getRepaymentList(BaseRequest())
        }
    }

    /*展开布局的数据*/
    private fun generateData(loanMoney: Int, serviceCharge: Int, lateFees: Int, alreadyPay: Int, bean: RepaymentListResponseBean): ArrayList<MultiItemEntity> {
        // These sizes are nullable. The !! in the loops below throws if a list is missing when its
        // group is built.
        val lateFeeSize = bean.lateFeeList?.size
        val repaySize = bean.repaymentList?.size
        // Titles and moneyArr must stay in the same order, because index 2 (late fees) and index 3
        // (paid) are the groups that get child rows.
        val titles = arrayOf(getString(R.string.loan_money), getString(R.string.rep_service_charge), getString(R.string.rep_late_fee), getString(R.string.amount_already_paid))
        val moneyArr = intArrayOf(loanMoney, serviceCharge, lateFees, alreadyPay)
        val list = ArrayList<MultiItemEntity>()
        for (i in titles.indices) {
            val expandableItemOne = ExpandableItemOne()
            /*设置不同的数据*/
            expandableItemOne.setLabel(titles[i])
            expandableItemOne.setAmount(moneyArr[i])

            /*滞纳金明细*/
            if (i == 2) {
                // This inner i shadows the group index. Each late-fee entry's money is cut to
                // whole units, so 2599 shows as 25.
                for (i in 0 until lateFeeSize!!) {
                    val expanded = ExpandableItemTwo()
                    expanded.setTime(bean.lateFeeList!![i].create_time)
                    expanded.setMoney("${(bean.lateFeeList!![i].money).toInt() / 100}")
                    expanded.setFlowType((bean.lateFeeList!![i].type))
                    expanded.setDirection(1)
                    /*进行扩展数据添加*/
                    expandableItemOne.addSubItem(expanded)
                }
                /*已还款明细*/
            } else if (i == 3) {
                // Repayment entries carry only a time and an amount, with no flow type or
                // direction.
                for (i in 0 until repaySize!!) {
                    val expanded = ExpandableItemTwo()
                    expanded.setTime(bean.repaymentList!![i].pay_time)
                    expanded.setMoney("${bean.repaymentList!![i].pay_money.toInt() / 100}")
                    /*进行扩展数据添加*/
                    expandableItemOne.addSubItem(expanded)
                }
            }
            // Groups are added in title order, so list index i is group i. The header shifts each
            // group to adapter position i + 1.
            list.add(expandableItemOne)
        }
        return list
    }

}
