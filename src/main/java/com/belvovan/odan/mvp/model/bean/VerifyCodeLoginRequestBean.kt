/*
 * Code login request with phoneNo, smsCode and clientId, all required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class VerifyCodeLoginRequestBean(val phoneNo: String, val smsCode: String, val clientId: String) : BaseRequest()
