/*
 * Connects the bank-card screen to its model. Each call asks the model for a stream, subscribes
 * through subscribeWithLoading with model and view, and hands only the result field to the
 * matching view callback. The model comes from createModel. When model is null, the safe calls
 * skip the request. When view is null, the callback is skipped.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.BankCardAttestContract
import com.belvovan.odan.mvp.model.BankCardAttestModelImpl
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean

class BankCardAttestPresenterImpl : BasePresenter<BankCardAttestContract.BankCardModel, BankCardAttestContract.BankCardView>(), BankCardAttestContract.BankCardPresenter {

    override fun createModel(): BankCardAttestContract.BankCardModel? {
        // A fresh instance is built every time createModel runs.
        return BankCardAttestModelImpl()
    }

    override fun getBankList(baseRequest: BaseRequest) {
        model?.getBankList(baseRequest)?.subscribeWithLoading(model, view) {
            view?.onBankList(it.result)
        }
    }

    override fun getBankCardEditInfo(baseRequest: BaseRequest) {
        model?.getBankCardEditInfo(baseRequest)?.subscribeWithLoading(model, view) {
            view?.onBankCardInfo(it.result)
        }
    }

    override fun submitBankCardData(submitBankCardRequestBean: SubmitBankCardRequestBean) {
        // Same pattern as the lookups, but a refused card also reaches submitBankFaile. Only
        // it.result reaches the view on success, not the rest of the envelope.
        model?.submitBankCardData(submitBankCardRequestBean)?.onFailure { view?.submitBankFaile(it) }?.subscribeWithLoading(model, view) {
            view?.submitBankCard(it.result)
        }
    }
}
