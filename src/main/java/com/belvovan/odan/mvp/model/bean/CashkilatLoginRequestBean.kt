/*
 * Login request with a required token and an optional phoneNo defaulting to "".
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class CashkilatLoginRequestBean(val token: String, val phoneNo: String = "") : BaseRequest()
