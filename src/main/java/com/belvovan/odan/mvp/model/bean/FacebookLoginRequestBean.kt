/*
 * Request for loginByAccountKit with a required code and an optional phoneNo.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class FacebookLoginRequestBean(val code: String, val phoneNo: String = "") : BaseRequest()
