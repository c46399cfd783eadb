/*
 * Login data source with three routes: a token-bean login, a code-bean login and a login that
 * sends only a BaseRequest. Each forwards to the same-named ApiClient.service() call. All three
 * resolve to HttpResult of UserInfoResponseBean, so callers can handle every route with one
 * success path. No state is kept between calls.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.LoginContract
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class LoginModelImpl : BaseModel(), LoginContract.LoginModel {
    override fun loginByCashKilat(cashkilatLoginRequestBean: CashkilatLoginRequestBean): Observable<HttpResult<UserInfoResponseBean>> {
        return ApiClient.service()
                .loginByCashKilat(cashkilatLoginRequestBean)
    }

    override fun loginByAccountKit(facebookLoginRequestBean: FacebookLoginRequestBean): Observable<HttpResult<UserInfoResponseBean>> {
        return ApiClient.service()
                .loginByAccountKit(facebookLoginRequestBean)
    }

    override fun onTokenLogin(baseRequest: BaseRequest): Observable<HttpResult<UserInfoResponseBean>> {
        return ApiClient.service()
                .onTokenLogin(baseRequest)
    }
}
