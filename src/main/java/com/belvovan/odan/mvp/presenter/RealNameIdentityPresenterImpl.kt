package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.RealNameIdentityContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.RealNameIdentityModelImpl
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean

class RealNameIdentityPresenterImpl : BasePresenter<RealNameIdentityContract.RealNameIdentityModel, RealNameIdentityContract.RealNameIdentityView>(), RealNameIdentityContract.RealNameIdentityPresenter {


    override fun submitRealName(requestBean: SubmitRealNameRequestBean) {
        val realNameModel = model as RealNameIdentityContract.RealNameIdentityModel? ;
        // If the model is null the request is never sent, and the view gets no callback. The
        // result reaches the view only while the view is non-null.
        realNameModel?.submitRealName(requestBean)?.subscribeForResult(view,model,true) {
            (view as RealNameIdentityContract.RealNameIdentityView?)?.realNameIdentitySuccess(it.result)
        }
    }

    override fun reSubmitRealName(requestBean: SubmitRealNameRequestBean) {
        val realNameModel = model as RealNameIdentityContract.RealNameIdentityModel? ;
        realNameModel?.reSubmitRealName(requestBean)?.subscribeForResult(view,model,true) {
            (view as RealNameIdentityContract.RealNameIdentityView?)?.resubmitRealNameSuccess(it.result)
        }
    }

    override fun getResubmitRealNameInfo() {
        val realNameModel = model as RealNameIdentityContract.RealNameIdentityModel? ;
        // Sends an empty BaseRequest, so no caller data goes out. The last flag here is false,
        // while both submit calls pass true.
        realNameModel?.getResubmitRealNameInfo(BaseRequest())?.subscribeForResult(view,model,false) {
            (view as RealNameIdentityContract.RealNameIdentityView?)?.resubmitRealNameInfo(it.result)
        }
    }

    override fun createModel(): RealNameIdentityContract.RealNameIdentityModel? = RealNameIdentityModelImpl()

}
