/*
 * Shows four offline bank fields read from shared preferences when the view is set up. It sends no
 * request, and start does nothing.
 */
package com.belvovan.odan.ui.activity.loan.repayment

import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_repayment_address_two.*

/** Offline repayment: the bank account SplashActivity stored from the config, for a manual transfer. */
class RepaymentAddressTwoActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_repayment_address_two

    override fun getToolbarTitleText(): String = getString(R.string.main_repayment)

    override fun initData() {
    }

    override fun initView() {
        // Each key falls back to an empty string, so a value that was never stored leaves its
        // field blank. The as String cast expects each value to have been stored as a String.
        tv_offline_bank_name.text = SharedPrefsUtils.get("OfflineBankName", "") as String
        tv_offline_bank_account.text = SharedPrefsUtils.get("OfflineBankAccount", "") as String
        tv_offline_bank_account_name.text = SharedPrefsUtils.get("OfflineBankAccountName", "") as String
        tv_offline_bank_branch_name.text = SharedPrefsUtils.get("OfflineBankBranchName", "") as String
    }

    override fun start() {
    }
}
