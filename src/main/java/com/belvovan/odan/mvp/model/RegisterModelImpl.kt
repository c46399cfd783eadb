/*
 * Implements the register contract's model by passing each request bean unchanged to the service
 * from ApiClient and returning its Observable as is. Nothing here subscribes, chooses threads or
 * unwraps HttpResult; the caller handles all of that.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.RegisterContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

/**
 * Description:用户登录、注册、验证码
 */
class RegisterModelImpl : BaseModel(), RegisterContract.RegisterModel {
    /**
     * Yields the same HttpResult of user info as register, so a caller can handle SMS login and
     * sign-up results alike.
     */
    override fun loginByPhoneSms(verifyCodeLoginRequestBean: VerifyCodeLoginRequestBean): Observable<HttpResult<UserInfoResponseBean>> {
        return ApiClient.service()
                .loginByPhoneSms(verifyCodeLoginRequestBean)
    }
    override fun register(mobileRegisterRequestBean: MobileRegisterRequestBean): Observable<HttpResult<UserInfoResponseBean>> {
        return ApiClient.service()
                .register(mobileRegisterRequestBean)
    }
    /**
     * Fetches the service on each call, since this class holds no instance of its own.
     */
    override fun getVerifyCode(verifycodeRequestBean: VerifyCodeRequestBean): Observable<HttpResult<VerifyCodeResponseBean>> {
        return ApiClient.service()
                .getVerifyCode(verifycodeRequestBean)
    }
}
