/*
 * Fetches repayment display data for a request. The model built by createModel turns the request
 * into an observable, which is subscribed through subscribeWithLoading with the model and view,
 * and the response's result goes to the view.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentDisplayContract
import com.belvovan.odan.mvp.model.RepaymentDisplayModelImpl

/**
 * @packgeName:com.belvovan.odan.mvp.presenter
 */
class RepaymentDisplayPresenterImpl : BasePresenter<RepaymentDisplayContract.RepaymentDisplayModel, RepaymentDisplayContract.RepaymentDisplayView>(), RepaymentDisplayContract.RepaymentDisplayPresenter {
    override fun createModel(): RepaymentDisplayContract.RepaymentDisplayModel? = RepaymentDisplayModelImpl()

    override fun getRepaymentDisplay(requestBean: BaseRequest) {
        // If the model is null or returns no observable, nothing is subscribed and the view gets
        // no callback.
        model?.let {
            it.getRepaymentDisplay(requestBean)?.let { observable ->
                observable.subscribeWithLoading(model, view) {
                    view?.onGetRepaymentDisplay(it.result)
                }
            }
        }
    }

}
