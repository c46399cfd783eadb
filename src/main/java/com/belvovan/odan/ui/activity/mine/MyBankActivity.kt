/*
 * Shows the bound bank card. start asks the presenter for the card's edit info, and onBankCardInfo
 * fills in the bank name, card number and holder name. The screen shares the bank card contract
 * with other screens. It requests only the edit info, so the list and submit callbacks are
 * implemented but left empty.
 */
package com.belvovan.odan.ui.activity.mine

import app.contract.BankCardAttestContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean
import com.belvovan.odan.mvp.presenter.BankCardAttestPresenterImpl
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_my_bank.*

/**
 * 我的银行卡: shows the bound card from getBankCardEditInfo.
 */
class MyBankActivity : BaseMvpActivity<BankCardAttestContract.BankCardView, BankCardAttestContract.BankCardPresenter>(),
        BankCardAttestContract.BankCardView {

    override fun createPresenter(): BankCardAttestContract.BankCardPresenter = BankCardAttestPresenterImpl()

    override fun getToolbarTitleText() = getString(R.string.attest_my_bank_title)

    override fun attachLayoutRes(): Int = R.layout.activity_my_bank

    override fun initData() {
    }

    override fun start() {
        mPresenter.getBankCardEditInfo(BaseRequest())
    }

    override fun onBankCardInfo(bankCardInfoResponseBean: BankCardInfoResponseBean) {
        // The three fields are shown exactly as the bean gives them; this class neither masks nor
        // formats them.
        mMyBankNameTv.text = bankCardInfoResponseBean.bankName
        mMyBankCardNumberTv.text = bankCardInfoResponseBean.cardNumber
        mMyBankCustNameTv.text = bankCardInfoResponseBean.custName
    }

    override fun onBankList(bankList: MutableList<BankCardListResponseBean>) {
    }

    override fun submitBankCard(result: Any?) {
    }

    override fun submitBankFaile(error: String) {
    }
}
