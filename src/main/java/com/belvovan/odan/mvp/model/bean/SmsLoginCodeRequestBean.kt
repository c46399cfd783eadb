/*
 * Request whose only field is the required phone string.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SmsLoginCodeRequestBean(val phone: String) : BaseRequest()
