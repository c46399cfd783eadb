/*
 * Drives mobile registration, verification-code requests and SMS-code login by forwarding request
 * beans to the model and reporting each result to the view. Every call leaves out the third
 * subscribeForResult argument that the real-name presenter passes, and a null model skips the
 * request entirely.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.RegisterContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.mvp.model.RegisterModelImpl
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean

class RegisterPresenterImpl : BasePresenter<RegisterContract.RegisterModel, RegisterContract.RegisterView>(), RegisterContract.RegisterPresenter {

    override fun register(requestBean: MobileRegisterRequestBean) {
        model?.register(requestBean)?.subscribeForResult(view,model) {
            // The view is checked again when the result arrives, so nothing is delivered if it is
            // null by then.
            view?.registerSuccess(it.result)
        }
    }

    override fun createModel(): RegisterContract.RegisterModel? = RegisterModelImpl()

    override fun getVerifyCode(requestBean: VerifyCodeRequestBean) {
        model?.getVerifyCode(requestBean)?.subscribeForResult(view,model) {
            view?.onVerifyCode(it.result)
        }
    }

    override fun loginByPhoneSms(verifyCodeLoginRequestBean: VerifyCodeLoginRequestBean) {
        model?.loginByPhoneSms(verifyCodeLoginRequestBean)?.subscribeForResult(view,model) {
            view?.onLoginByPhoneSms(it.result)
        }
    }
}
