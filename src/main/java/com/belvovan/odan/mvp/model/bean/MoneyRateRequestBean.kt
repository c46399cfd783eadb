/*
 * Request for getMoneyRate, identified only by an appId.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class MoneyRateRequestBean(val appId: Int) : BaseRequest()
