/*
 * Presenter that sends customer info through CustomerAttestModelImpl and passes the result of the
 * reply to the view.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import app.contract.CustomerAttestContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.mvp.model.CustomerAttestModelImpl
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean

class CustomerAttestPresenterImpl : BasePresenter<CustomerAttestContract.CustomerAttestModel, CustomerAttestContract.CustomerAttestView>(),
    CustomerAttestContract.CustomerAttestPresenter {

    /**
     * Creates a fresh model on every call.
     */
    override fun createModel(): CustomerAttestContract.CustomerAttestModel? = CustomerAttestModelImpl()

    override fun submitCustomerInfo(customerInfoRequestBean: CustomerInfoRequestBean) {
        // Both model and view are null-checked here: with no model nothing is sent, and with a
        // null view the result is never delivered.
        model?.submitCustomerInfo(customerInfoRequestBean)?.subscribeWithLoading(model, view) {
            view?.onSubmitCustomerInfo(it.result)
        }
    }
}
