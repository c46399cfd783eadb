package com.belvovan.odan.mvp.presenter

import common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.constract.LoginContract
import com.belvovan.odan.mvp.model.LoginModelImpl
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean

class LoginPresenterImpl : BasePresenter<LoginContract.LoginModel, LoginContract.LoginView>(),
    LoginContract.LoginPresenter {

    override fun createModel(): LoginContract.LoginModel? {
        return LoginModelImpl()
    }

    /**
     * A null model means no login request is sent and the view hears nothing.
     */
    override fun loginByCashKilat(cashkilatLoginRequestBean: CashkilatLoginRequestBean) {
        val observable = getModel()?.loginByCashKilat(cashkilatLoginRequestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onLoginByCashKilat(it.result)
        }
    }

    override fun loginByAccountKit(facebookLoginRequestBean: FacebookLoginRequestBean) {
        val observable = getModel()?.loginByAccountKit(facebookLoginRequestBean)
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onLoginByAccountKit(it.result)
        }
    }

    /**
     * This is the presenter's onTokenLogin; the callback calls the view's onTokenLogin, a separate
     * member with the same name.
     */
    override fun onTokenLogin(baseRequest: BaseRequest) {
        val observable = getModel()?.onTokenLogin(baseRequest)
        // The view is looked up when the result arrives, so a view that is null by then receives
        // nothing.
        observable?.subscribeWithLoading(getModel(), getView()) {
            getView()?.onTokenLogin(it.result)
        }
    }
}
