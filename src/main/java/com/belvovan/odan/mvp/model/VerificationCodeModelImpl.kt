/*
 * Implements the verification-code model by sending the SMS login code request and the login with
 * a code to the ApiClient service, returning each Observable unchanged.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.VerificationCodeContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeRequestBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class VerificationCodeModelImpl : BaseModel(), VerificationCodeContract.VerificationCodeModel {
    /**
     * Nothing here limits how often a code can be requested.
     */
    override fun getSmsLoginCode(smsLoginCodeRequestBean: SmsLoginCodeRequestBean): Observable<HttpResult<SmsLoginCodeResponseBean>> {
        return ApiClient.service()
                .getSmsLoginCode(smsLoginCodeRequestBean)
    }

    /**
     * Takes the same VerifyCodeLoginRequestBean as RegisterModelImpl.loginByPhoneSms, but its
     * result is typed as SmsCodeLoginResponseBean rather than user info.
     */
    override fun smsCodeLogin(verifyCodeLoginRequestBean: VerifyCodeLoginRequestBean): Observable<HttpResult<SmsCodeLoginResponseBean>> {
        return ApiClient.service()
                .smsCodeLogin(verifyCodeLoginRequestBean)
    }
}
