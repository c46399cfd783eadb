/*
 * Registration request with phoneNo, password and code, all required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class MobileRegisterRequestBean(val phoneNo: String, val password: String, val code: String) : BaseRequest()
