/*
 * Shows a list of banks fetched through the presenter and returns the tapped one to the calling
 * activity. start() asks the presenter for the list, and the presenter answers through onBankList,
 * which fills bankLists and then either binds the RecyclerView or shows the empty-state view. The
 * click listener set in initData looks up the tapped row in bankLists by position, so that list
 * and the adapter's rows must stay in the same order.
 */
package com.belvovan.odan.ui.activity.attest.bankattest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import app.contract.BankCardAttestContract
import adapter.SelectBankAdapter
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean
import com.belvovan.odan.mvp.presenter.BankCardAttestPresenterImpl
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_select_bank.*

class SelectBankActivity : BaseMvpActivity<BankCardAttestContract.BankCardView, BankCardAttestContract.BankCardPresenter>() ,BankCardAttestContract.BankCardView{

    private var bankLists = ArrayList<BankCardListResponseBean>()

    // Built on first use around the same bankLists instance that the click handler indexes into.
    private val mSelectBankAdapter by lazy { SelectBankAdapter(bankLists) }

    override fun shouldUseBaseToolbar() = false

    override fun initData() {
        // hand the chosen bank back to the caller
        mSelectBankAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent()
            val bundle = Bundle()
            // The caller must read the chosen bank back under this exact key; the position maps
            // straight into bankLists.
            bundle.putParcelable("bank_item_value",bankLists[position])
            intent.putExtras(bundle)
            // RESULT_OK only comes back after a tap, so backing out returns no bank.
            setResult(Activity.RESULT_OK,intent)
            finish()
        })
    }

    override fun start() {
        mPresenter?.getBankList(BaseRequest())
    }

    override fun attachLayoutRes() = R.layout.activity_select_bank

    override fun createPresenter(): BankCardAttestContract.BankCardPresenter = BankCardAttestPresenterImpl()

    override fun getToolbarTitleText() = getString(R.string.select_bank)

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun onBankCardInfo(bankCardInfoResponseBean: BankCardInfoResponseBean) {

    }

    override fun onBankList(bankLists: MutableList<BankCardListResponseBean>) {
        // Appends rather than replaces, so the size check below tests everything received so far;
        // a second callback would add its entries after the first.
        this.bankLists.addAll(bankLists)
        if (this.bankLists.size > 0){
            // The layout manager and adapter are attached only once data exists, so an empty
            // result leaves the list unbound.
            mSelectBankRv.layoutManager = LinearLayoutManager(mSelectBankRv.context,LinearLayoutManager.VERTICAL,false)
            mSelectBankAdapter.refreshDatas(this.bankLists)
            mSelectBankRv.adapter = mSelectBankAdapter
        }else{
            // With no banks, the empty-state stub is shown in place of the list.
            mNoBankVs.inflate()
        }
    }

    override fun enableFullScreen() = true

    override fun submitBankCard(noList: Any?) {

    }

    override fun submitBankFaile(error: String) {

    }

}
