/*
 * Fetches renewal details through the model and passes the result to the view's onGetRenewalDetail
 * callback.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.RenewContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.RenewModeIImpl

class RenewPresenterImpl : BasePresenter<RenewContract.RenewalModel, RenewContract.RenewalView>(), RenewContract.RenewalPresenter {

    /**
     * Returns a new RenewModeIImpl each time it is called.
     */
    override fun createModel(): RenewContract.RenewalModel? = RenewModeIImpl()

    override fun getRenewalDetail(requestBean: BaseRequest) {
        // The caller supplies the BaseRequest, unlike the real-name info lookup, which builds its
        // own.
        model?.getRenewalDetail(requestBean)?.subscribeForResult(view,model) {
            view?.onGetRenewalDetail(it.result)

        }
    }


}
