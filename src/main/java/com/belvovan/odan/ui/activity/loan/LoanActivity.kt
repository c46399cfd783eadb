/*
 * Lets the user choose a loan amount and shows its interest, handling fee, amount received and
 * repayment before opening the contract screen. initData reads the amount from the intent, and
 * start asks the presenter for rates. splashSuccess then computes the totals and wires the scale
 * ruler, whose listener recomputes them and writes the chosen amount back to mQuota. The stored
 * "IsNewHandleFeeType" flag picks the layout and decides whether interest is deducted from the
 * amount received. On apply, the current totals are multiplied by 100 and written into MCache.
 */
package com.belvovan.odan.ui.activity.loan

import android.annotation.SuppressLint
import app.common.ToastUtils
import app.cloud.MCache
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import app.contract.SpashContract
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean
import com.belvovan.odan.mvp.model.bean.MoneyRateResponseBean
import com.belvovan.odan.mvp.presenter.SplashPresenterImpl
import event.KillActivityEvent
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.utils.DisplayUtils
import kotlinx.android.synthetic.main.activity_loan.*
import org.greenrobot.eventbus.Subscribe
import kotlin.math.ceil

class LoanActivity : BaseMvpActivity<SpashContract.SplashView, SpashContract.SplashPresenter>(), SpashContract.SplashView {

    private var lateFeeDay2: Int = 0
    private var minLoan: Int = 0
    private var interestTotal: Int = 0
    private var handleTotal: Int = 0
    private var interestDay: Int = 0
    private var handlefee: Int = 0
    private var lateFeeDay: Int = 0
    /**
     * The default is always overwritten in initData, and becomes 0 when the intent carries no
     * "amount" extra.
     */
    private var mQuota: Int = 3000000



    override fun shouldUseBaseToolbar(): Boolean = true

    override fun enableFullScreen(): Boolean = false

    override fun useEventBus(): Boolean = true

    override fun attachLayoutRes(): Int {
        // The flag is read again at each use, so the layout and the fee rules follow whatever
        // value is stored at that moment.
        val type=SharedPrefsUtils.get("IsNewHandleFeeType",0) as Int
    return if(type==1){
            R.layout.activity_loan_new_calculation
        }else{
        R.layout.activity_loan

    }
    }

    override fun getToolbarTitleText(): String = getString(R.string.main_loan)

    override fun initData() {
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(),"借款页",javaClass.simpleName,"OpenPage","")
        mQuota = intent.getIntExtra("amount",0)
    }

    override fun initView() {
        super.initView()
        gtv_money.text = StringUtils.formatWithGrouping(mQuota, 3)
        tv_bank.text = SharedPrefsUtils.get("bankTypeName", "") as String
        tv_bank_number.text = SharedPrefsUtils.get("cardNumber", "") as String
        onClickListener()
    }

    private fun onClickListener() {
        btn_apply.setOnClickListener {
            // Until splashSuccess has run, both totals are still 0, so zero fees are stored.
            // MCache is written before the amount check, so a zero amount still overwrites these
            // values before the toast.
            MCache.reqMoney=mQuota*100
            if(SharedPrefsUtils.get("IsNewHandleFeeType",0) as Int==1){
                // With the new fee type, the fee and the interest are stored separately. Otherwise
                // both are summed into handleFee and interest is left unchanged.
                MCache.handleFee=handleTotal*100
                MCache.interest=interestTotal*100
            }else{
                MCache.handleFee=(interestTotal+handleTotal)*100
            }
            if (mQuota > 0) {
                startActivity(ContractActivity::class.java)
            } else {
                ToastUtils.showToast(this@LoanActivity, getString(R.string.loan_not_zero))
            }
        }
    }

    override fun start() {
        mPresenter?.getMoneyRate(MoneyRateRequestBean(1403))
    }

    @SuppressLint("SetTextI18n")
    override fun splashSuccess(moneyRateResponseBean: MoneyRateResponseBean) {
        interestDay = moneyRateResponseBean.interst_day  //利润
        handlefee = moneyRateResponseBean.handlefee_day  //手续费
        lateFeeDay = moneyRateResponseBean.latefee_day
        lateFeeDay2 = moneyRateResponseBean.latefee_day2
        // Integer division, so any remainder below 100 is dropped.
        minLoan = moneyRateResponseBean.min_loan / 100
        tv_cycle.text = "" + moneyRateResponseBean.loan_duration

        // The daily rates are in ten-thousandths. For example, interst_day 5, mQuota 1,000,000 and
        // a 7-day duration give 5/10000 × 1,000,000 × 7 = 3500. ceil rounds any fraction up.
        interestTotal = ceil(interestDay / 10000.0 * mQuota * moneyRateResponseBean.loan_duration).toInt()
        handleTotal =
                ceil(handlefee / 10000.0 * mQuota * moneyRateResponseBean.loan_duration).toInt()

        tv_loan_Interest.text = StringUtils.formatWithGrouping(interestTotal, 3)  //展示利润信息
        tv_manage_fee.text = StringUtils.formatWithGrouping(handleTotal, 3)  //展示手续费信息

        //新手续费类型：到账金额只扣手续费

        if(SharedPrefsUtils.get("IsNewHandleFeeType",0) as Int==1){
            tv_To_account.text = StringUtils.formatWithGrouping(
                mQuota - handleTotal,
                3
            )
        }else{
            tv_To_account.text = StringUtils.formatWithGrouping(
                mQuota - (interestTotal + handleTotal),
                3
            )
        }
        // In both fee types, repayment adds only the interest to the principal.
        tv_repayment_amount.text = StringUtils.formatWithGrouping(
            mQuota + interestTotal,
            3
        )
        dsrv_scaleRuler.setMetrics(
            DisplayUtils.dp2px(this, 40f),
            DisplayUtils.dp2px(this, 20f),
            DisplayUtils.dp2px(this, 12f),
            DisplayUtils.dp2px(this, 7f),
            DisplayUtils.dp2px(this, 8f)
        )
        // The last argument is computed from mQuota as it stands when the response arrives, not
        // from later slider values.
        dsrv_scaleRuler.setRange(mQuota, minLoan, mQuota, mQuota - minLoan)
        // The listener repeats the splashSuccess formulas for each slider value. It uses the
        // loan_duration of the captured response and stores the new totals in the fields, so
        // btn_apply always sends the last values shown.
        dsrv_scaleRuler.setValueChangeListener { value ->
            val amount = value.toInt()
            val loanInterest =
                ceil(interestDay/ 10000.0 * amount * moneyRateResponseBean.loan_duration).toInt()
            val handleFee =
                ceil(handlefee / 10000.0 * amount * moneyRateResponseBean.loan_duration).toInt()
            interestTotal = loanInterest
            handleTotal = handleFee
            gtv_money.text = StringUtils.formatWithGrouping(amount, 3)
            tv_loan_Interest.text = StringUtils.formatWithGrouping(loanInterest, 3)
            tv_manage_fee.text = StringUtils.formatWithGrouping(handleFee, 3)
            if(SharedPrefsUtils.get("IsNewHandleFeeType",0) as Int==1){
                tv_To_account.text =  StringUtils.formatWithGrouping(
                    amount - handleFee,
                    3
                )
            }else{
                tv_To_account.text =  StringUtils.formatWithGrouping(
                    amount - (loanInterest + handleFee),
                    3
                )
            }
            tv_repayment_amount.text = StringUtils.formatWithGrouping(
                amount + loanInterest,
                3
            )
            // Updated last, so the apply button uses the amount the user last selected.
            mQuota = amount

        }
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    /**
     * On failure the totals stay 0 and the ruler is never configured, so applying would store zero
     * fees.
     */
    override fun splashFail(error: String) {
    }

    @Subscribe
    fun onKillActivityEvent(event: KillActivityEvent) {
        // Closes this screen whenever a KillActivityEvent is posted on the bus.
        finish()
    }

    override fun createPresenter(): SpashContract.SplashPresenter {
        return SplashPresenterImpl()
    }
}
