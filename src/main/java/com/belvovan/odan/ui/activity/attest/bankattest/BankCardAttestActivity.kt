/*
 * Collects the details for binding a bank card. The holder name is prefilled from shared
 * preferences, the bank is picked in SelectBankActivity and returned through onActivityResult, and
 * the card number is typed in. Submitting hands a SubmitBankCardRequestBean to the presenter,
 * which answers through the BankCardView callbacks. On success, submitBankCard broadcasts a status
 * change, stores the card details and opens the loan screen with an amount. On failure,
 * submitBankFaile logs an analytics event and opens the failure screen. bankItem and bankId are
 * written by the result handler and read by the submit and success paths.
 */
package com.belvovan.odan.ui.activity.attest.bankattest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.klik.dana.cpt.cair.fbads.ids.R
import com.alibaba.fastjson.JSON
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean
import com.belvovan.odan.mvp.presenter.BankCardAttestPresenterImpl
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog

import app.common.ToastUtils
import app.contract.BankCardAttestContract
import event.AttestStatusChangedEvent
import event.KillActivityEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BankCardAttestActivity : BaseMvpActivity<BankCardAttestContract.BankCardView, BankCardAttestContract.BankCardPresenter>(), View.OnClickListener,
        BankCardAttestContract.BankCardView {

    /**
     * onBankList appends to this list, so each delivery adds to what is already held instead of
     * replacing it.
     */
    private var bankList: ArrayList<BankCardListResponseBean> = ArrayList()
    private var bankItem: BankCardListResponseBean? = null
    /**
     * Stays null until onActivityResult stores the chosen bank's id, and the submit path reads it
     * with !!.
     */
    private var bankId: Int? = null

    companion object {
        const val BANK_REQUEST_CODE = 1
        const val BANK_ITEM_VALUE = "bank_item_value"
        const val BANK_LIST_KEY = "bank_list_key"
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.add_bank)
    }

    override fun initData() {
        findViewById<TextView>(R.id.mBankCardAttestNameEtn).text =
                SharedPrefsUtils.get("custName", "") as String
        findViewById<Button>(R.id.mSubmitBankBtn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mSelectBankCardLl).setOnClickListener(this)


    }

    override fun shouldUseBaseToolbar(): Boolean = true

    override fun enableFullScreen(): Boolean = false

    override fun useEventBus(): Boolean = true

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSubmitBankBtn -> {
                val name = findViewById<TextView>(R.id.mBankCardAttestNameEtn)
                val bankNameText = name.text.toString().trim()
                val bankTypeName = findViewById<TextView>(R.id.mBankCardAttestNameTv)
                        .text.toString()

                val number = findViewById<EditText>(R.id.mBankCardNumberEtn)
                val bankNumberText = number.text.toString().trim()

                // In this code only onActivityResult writes the bank-type text, and it sets bankId
                // at the same time. Requiring that text to be non-empty is therefore what lets
                // bankId!! be read. The third request argument is always sent empty.
                when {
                    bankNameText.isEmpty() || bankTypeName.isEmpty() || bankNumberText.isEmpty() ->
                        ToastUtils.showToast(this, getString(R.string.input_incomplete))
                    else -> {
                        mPresenter?.submitBankCardData(
                                SubmitBankCardRequestBean(bankNumberText, bankId!!, ""))
                    }
                }
            }
            // Expects a reply under BANK_REQUEST_CODE, which onActivityResult matches before
            // reading the chosen bank.
            R.id.mSelectBankCardLl -> gotoActivityForResult(SelectBankActivity::class.java, BANK_REQUEST_CODE)
        }

    }

    override fun createPresenter(): BankCardAttestContract.BankCardPresenter {
        return BankCardAttestPresenterImpl()
    }

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun submitBankCard(t: Any?) {
        // Posted first, so listeners learn of the status change before the card data is stored and
        // the loan screen opens.
        EventBus.getDefault().post(AttestStatusChangedEvent())
        val number = findViewById<EditText>(R.id.mBankCardNumberEtn)
        SharedPrefsUtils.put("cardNumber", number.text.toString())
        SharedPrefsUtils.put("bankTypeName", bankItem?.bankName)

        val authedCredit: Int = SharedPrefsUtils.get("authedCredit", 1) as Int
        val usedCredit: Int = SharedPrefsUtils.get("usedCredit", 1) as Int
        // Missing keys default to 1 and 1, so with no saved credit values the remaining credit is
        // 0. For example, authedCredit 5000 and usedCredit 1200 give 3800.
        val surPlusCredit = authedCredit - usedCredit
        val defaultCredit: Int = SharedPrefsUtils.get("DefaultCredit", 0) as Int
        val bundle = Bundle()
        // status 2 offers the remaining credit, any other status the default credit
        if (SharedPrefsUtils.get("status", 0) == 2) {
            bundle.putInt("amount", surPlusCredit)
        } else {
            bundle.putInt("amount", defaultCredit)
        }
        startActivity(LoanActivity::class.java, bundle)
    }

    override fun onBankCardInfo(bankCardInfoResponseBean: BankCardInfoResponseBean) {

    }

    override fun onBankList(bankLists: MutableList<BankCardListResponseBean>) {
        bankList.addAll(bankLists)
    }

    override fun submitBankFaile(error: String) {
        val map = hashMapOf<String, String>()
        map["ErrorCode"] = "" + error
        val jsonString = JSON.toJSONString(map)
        // Wraps the error in JSON, so error "E12" becomes {"ErrorCode":"E12"}, tagged with the
        // current time string and this class's simple name.
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "银行卡认证失败", javaClass.simpleName
                , "OpenPage", jsonString)
        ToastUtils.showToast(this, getString(R.string.bank_submit_fail))
        startActivity(BankCardAttestFailActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BANK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras
            // The cast to a non-null type throws if the returned extras hold no
            // BankCardListResponseBean under BANK_ITEM_VALUE.
            bankItem = bundle?.getParcelable<BankCardListResponseBean>(BANK_ITEM_VALUE) as BankCardListResponseBean
            findViewById<TextView>(R.id.mBankCardAttestNameTv).text = bankItem?.bankName
            bankId = bankItem?.bankId as Int
        }
    }

    override fun start() {
    }

    override fun attachLayoutRes(): Int = R.layout.activity_bank_attest

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKillActivityEvent(killActivityEvent: KillActivityEvent) {
        finish()
    }
}
