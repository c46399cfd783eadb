/*
 * Passes three loan requests (list, list detail and submission) from the view to LoanModeIImpl and
 * sends each response's result to the matching view callback. Every method has the same shape: get
 * an observable from the model, subscribe it through subscribeWithLoading with the current model
 * and view, then read getView() again in the callback.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.LoanContract
import com.belvovan.odan.mvp.model.LoanModeIImpl
import com.belvovan.odan.mvp.model.bean.LoanListDetailRequestBean
import com.belvovan.odan.mvp.model.bean.LoanListRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean

class LoanPresenterImpl : BasePresenter<LoanContract.LoanModel, LoanContract.LoanView>(),
    LoanContract.LoanPresenter {
    override fun createModel(): LoanContract.LoanModel? {
        return LoanModeIImpl()
    }

    override fun getLoanList(loanListRequestBean: LoanListRequestBean) {
        val observable = getModel()?.getLoanList(loanListRequestBean)
        // getView() is called inside the callback, not stored beforehand, so a view that has
        // become null by the time the response arrives receives nothing.
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onGetLoanList(it.result)
        }
    }

    override fun getLoanListDetail(loanListDetailRequestBean: LoanListDetailRequestBean) {
        val observable = getModel()?.getLoanListDetail(loanListDetailRequestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onGetLoanListDetail(it.result)
        }
    }

    override fun submitLoan(requestBean: SubmitLoanRequestBean) {
        // A null model leaves observable null, so no submission is subscribed and onSubmitLoan is
        // never called.
        val observable = getModel()?.submitLoan(requestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onSubmitLoan(it.result)
        }
    }
}
