/*
 * Check status and message plus an optional user bean that is null by default.
 */
package com.belvovan.odan.mvp.model.bean

data class SmsCodeLoginResponseBean(val check_status: Int = 0, val check_msg: String? = null, val data: UserInfoResponseBean? = null)
