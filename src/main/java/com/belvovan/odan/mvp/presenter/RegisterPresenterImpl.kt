package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.RegisterContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.mvp.model.RegisterModelImpl
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean

/**
 * All three requests use the two-argument form of subscribeForResult and report to different view
 * callbacks.
 */
class RegisterPresenterImpl : BasePresenter<RegisterContract.RegisterModel, RegisterContract.RegisterView>(), RegisterContract.RegisterPresenter {

    override fun register(requestBean: MobileRegisterRequestBean) {
        val registerModel = model as RegisterContract.RegisterModel? ;
        // With a null model the request is skipped silently. With a null view when the result
        // arrives, registerSuccess is dropped without error.
        registerModel?.register(requestBean)?.subscribeForResult(view,model) {
            (view as RegisterContract.RegisterView?)?.registerSuccess(it.result)
        }
    }

    override fun createModel(): RegisterContract.RegisterModel? = RegisterModelImpl()

    override fun getVerifyCode(requestBean: VerifyCodeRequestBean) {
        val registerModel = model as RegisterContract.RegisterModel? ;
        registerModel?.getVerifyCode(requestBean)?.subscribeForResult(view,model) {
            (view as RegisterContract.RegisterView?)?.onVerifyCode(it.result)
        }
    }

    override fun loginByPhoneSms(verifyCodeLoginRequestBean: VerifyCodeLoginRequestBean) {
        val registerModel = model as RegisterContract.RegisterModel? ;
        registerModel?.loginByPhoneSms(verifyCodeLoginRequestBean)?.subscribeForResult(view,model) {
            (view as RegisterContract.RegisterView?)?.onLoginByPhoneSms(it.result)
        }
    }
}
