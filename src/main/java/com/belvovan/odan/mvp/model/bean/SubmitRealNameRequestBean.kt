/*
 * Identity submission used by both submitRealName and reSubmitRealName; all nine fields are
 * required, and only reserve3 is an Int.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SubmitRealNameRequestBean(
        val custName: String,
        val cardNumber: String,
        val reqAddress: String,
        val regCity: String,
        val img1: String,
        val img2: String,
        val reserve1: String,
        val reserve2: String,
        val reserve3: Int
) : BaseRequest()
