/*
 * Reply of getRepaymentImmediatelyDetail; all five amounts default to 0.
 */
package com.belvovan.odan.mvp.model.bean

data class RepaymentImmediatelyResponseBean(
        val reqMoney: Int = 0,
        val handleFee: Int = 0,
        val lateFees: Int = 0,
        val alreadyPay: Int = 0,
        val needPay: Int = 0
)
