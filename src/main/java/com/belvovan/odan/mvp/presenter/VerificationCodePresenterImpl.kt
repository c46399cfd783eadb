/*
 * Handles login by SMS verification code. One call asks the model for a login code, and the other
 * logs in with a code. Each call forwards the reply's result to its own view callback. Nothing
 * here enforces the order of the two calls.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.VerificationCodeContract
import com.belvovan.odan.mvp.model.VerificationCodeModelImpl
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean

class VerificationCodePresenterImpl :
    BasePresenter<VerificationCodeContract.VerificationCodeModel, VerificationCodeContract.VerificationCodeView>(),
    VerificationCodeContract.VerificationCodePresenter {

    override fun createModel(): VerificationCodeContract.VerificationCodeModel? = VerificationCodeModelImpl()

    override fun getSmsLoginCode(smsLoginCodeRequestBean: SmsLoginCodeRequestBean) {
        mModel?.getSmsLoginCode(smsLoginCodeRequestBean)?.let {
            it.subscribeWithLoading(mModel, mView) {
                // If mView is null when the reply arrives, the result is dropped.
                mView?.onGetSmsLoginCode(it.result)
            }
        }
    }

    override fun smsCodeLogin(verifyCodeLoginRequestBean: VerifyCodeLoginRequestBean) {
        // The same chain as getSmsLoginCode applies: a null mModel or a null return from it means
        // nothing is subscribed.
        mModel?.smsCodeLogin(verifyCodeLoginRequestBean)?.let {
            it.subscribeWithLoading(mModel, mView) {
                mView?.onSmsCodeLogin(it.result)
            }
        }
    }
}
