/*
 * Forwards real-name identity requests from the view to the model and hands each successful result
 * back to the view. Each method calls the model, subscribes through subscribeForResult with the
 * same view and model, and passes it.result to a matching view callback. When model is null, the
 * request is not made.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.RealNameIdentityContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.RealNameIdentityModelImpl
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean

class RealNameIdentityPresenterImpl : BasePresenter<RealNameIdentityContract.RealNameIdentityModel, RealNameIdentityContract.RealNameIdentityView>(), RealNameIdentityContract.RealNameIdentityPresenter {


    override fun submitRealName(requestBean: SubmitRealNameRequestBean) {
        model?.submitRealName(requestBean)?.subscribeForResult(view,model,true) {
            view?.realNameIdentitySuccess(it.result)
        }
    }

    override fun reSubmitRealName(requestBean: SubmitRealNameRequestBean) {
        model?.reSubmitRealName(requestBean)?.subscribeForResult(view,model,true) {
            view?.resubmitRealNameSuccess(it.result)
        }
    }

    override fun getResubmitRealNameInfo() {
        // Passes false where the two submit calls pass true, and sends an empty BaseRequest
        // because this method takes no arguments.
        model?.getResubmitRealNameInfo(BaseRequest())?.subscribeForResult(view,model,false) {
            view?.resubmitRealNameInfo(it.result)
        }
    }

    override fun createModel(): RealNameIdentityContract.RealNameIdentityModel? = RealNameIdentityModelImpl()

}
