/*
 * Loads the repayment list and the immediate-repayment detail through the model from createModel.
 * Both methods take the same path: the request becomes an observable, it is subscribed with the
 * model and view, and the response's result is passed to the matching view callback.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentContract
import com.belvovan.odan.mvp.model.RepaymentModeIImpl

/**
 * @packgeName:com.belvovan.odan.mvp.presenter
 */
class RepaymentPresenterImpl : BasePresenter<RepaymentContract.RepaymentModel, RepaymentContract.RepaymentView>(), RepaymentContract.RepaymentPresenter {
    override fun createModel(): RepaymentContract.RepaymentModel? = RepaymentModeIImpl()

    override fun getRepaymentList(requestBean: BaseRequest) {
        model?.let {
            it.getRepaymentList(requestBean)?.let { observable ->
                observable.subscribeWithLoading(
                        model, view) {
                    // Here it is the emitted response, not the model, because the inner lambda's
                    // parameter shadows the outer one.
                    view?.onGetRepaymentList(it.result)
                }
            }
        }
    }

    override fun getRepaymentImmediatelyDetail(requestBean: BaseRequest) {
        model?.let {
            it.getRepaymentImmediatelyDetail(requestBean)?.let { observable ->
                observable.subscribeWithLoading(model, view) {
                    view?.onGetRepaymentImmediatelyDetail(it.result)
                }
            }
        }
    }

}
