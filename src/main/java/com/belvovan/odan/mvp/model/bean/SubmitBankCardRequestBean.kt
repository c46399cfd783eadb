/*
 * Request for submitBankCardData with cardNumber, bankId and reserve, all required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SubmitBankCardRequestBean(val cardNumber: String, val bankId: Int, val reserve: String) : BaseRequest()
