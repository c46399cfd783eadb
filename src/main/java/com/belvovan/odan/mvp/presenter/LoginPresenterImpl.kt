/*
 * Handles three login paths: CashKilat credentials, Account Kit and the stored token. Each sends
 * its request bean through LoginModelImpl and passes the response's result to its own view success
 * callback. All three follow one flow: the nullable model gives an observable,
 * subscribeWithLoading subscribes it with the current model and view, and the lambda reads the
 * view again.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.LoginContract
import com.belvovan.odan.mvp.model.LoginModelImpl
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean

class LoginPresenterImpl : BasePresenter<LoginContract.LoginModel, LoginContract.LoginView>(),
    LoginContract.LoginPresenter {

    /**
     * Each call builds a new LoginModelImpl.
     */
    override fun createModel(): LoginContract.LoginModel? {
        return LoginModelImpl()
    }

    override fun loginByCashKilat(cashkilatLoginRequestBean: CashkilatLoginRequestBean) {
        val observable = getModel()?.loginByCashKilat(cashkilatLoginRequestBean)
        // The lambda receives the whole response but passes only its result field to the view.
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.loginByCashSuccess(it.result)
        }
    }

    override fun loginByAccountKit(facebookLoginRequestBean: FacebookLoginRequestBean) {
        // A null model skips the request entirely, so loginAccountKitSuccess is not called.
        val observable = getModel()?.loginByAccountKit(facebookLoginRequestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.loginAccountKitSuccess(it.result)
        }
    }

    /**
     * Refreshes the user by the stored token; the result goes to the view's loginTokenSuccess.
     */
    override fun onTokenLogin(baseRequest: BaseRequest) {
        val observable = getModel()?.onTokenLogin(baseRequest)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.loginTokenSuccess(it.result)
        }
    }
}
