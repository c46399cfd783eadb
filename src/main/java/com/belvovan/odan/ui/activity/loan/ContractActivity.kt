package com.belvovan.odan.ui.activity.loan

import app.cloud.MCache
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StringUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.KillActivityEvent
import kotlinx.android.synthetic.main.activity_contract.*
import org.greenrobot.eventbus.Subscribe

/** The loan agreement for the amounts LoanActivity left in MCache; agreeing leads to the signature. */
class ContractActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_contract

    override fun getToolbarTitleText(): String = getString(R.string.contract_title)

    override fun useEventBus(): Boolean = true

    override fun initData() {
    }

    override fun initView() {
        // Under the new fee type the fee and the interest are kept apart; otherwise handleFee holds both.
        val charges = if (SharedPrefsUtils.get("IsNewHandleFeeType", 0) as Int == 1) {
            MCache.handleFee + MCache.interest
        } else {
            MCache.handleFee
        }
        val currency = getString(R.string.loan_yuan_nbsp)
        tv_contract_content.text = getString(
            R.string.contract_content,
            currency + StringUtils.formatWithGrouping(MCache.reqMoney / 100, 3),
            currency + StringUtils.formatWithGrouping(charges / 100, 3)
        )
        btn_contract_sign.setOnClickListener {
            startActivity(SignContractDialogActivity::class.java)
        }
    }

    override fun start() {
    }

    @Subscribe
    fun onKillActivityEvent(event: KillActivityEvent) {
        finish()
    }
}
