/*
 * Sends a referrer submission from the install view to the InstallModelImpl model and passes the
 * response's result back to the view's onSubmitReferrer. The request's observable is subscribed
 * through subscribeWithLoading, which is given the current model and view.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.InstallContract
import com.belvovan.odan.mvp.model.InstallModelImpl
import com.belvovan.odan.mvp.model.bean.PopularizeRequestBean

class InstallPresenterImpl : BasePresenter<InstallContract.InstallModel, InstallContract.InstallView>(),
    InstallContract.InstallPresenter {

    override fun createModel(): InstallContract.InstallModel? {
        return InstallModelImpl()
    }

    override fun submitReferrer(popularizeRequestBean: PopularizeRequestBean) {
        // If getModel() returns null, observable is null and the safe call on the next line skips
        // the subscription, so the view gets no callback.
        val observable = getModel()?.submitReferrer(popularizeRequestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onSubmitReferrer(it.result)
        }
    }
}
