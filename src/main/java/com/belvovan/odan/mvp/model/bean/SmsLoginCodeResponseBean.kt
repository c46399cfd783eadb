/*
 * Reply with smsCode and phoneNo strings, both defaulting to "".
 */
package com.belvovan.odan.mvp.model.bean

data class SmsLoginCodeResponseBean(val smsCode: String = "", val phoneNo: String = "")
