/*
 * Sends the exit-login request through the model and passes its result field to onExitLogin on the
 * view.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.ExitLoginContract
import com.belvovan.odan.mvp.model.ExitLoginModelImpl

class ExitLoginPresenterImpl : BasePresenter<ExitLoginContract.ExitLoginVModel, ExitLoginContract.ExitLoginView>(), ExitLoginContract.ExitLoginVPresenter {
    override fun createModel(): ExitLoginContract.ExitLoginVModel? {
        return ExitLoginModelImpl()
    }

    override fun exitLogin(baseRequest: BaseRequest) {
        // Unlike the bank-card calls, this passes a third argument, true, to subscribeWithLoading.
        // If model is null, no request is made.
        model?.exitLogin(baseRequest)?.subscribeWithLoading(model,view,true){
            view?.onExitLogin(it.result)
        }
    }
}
