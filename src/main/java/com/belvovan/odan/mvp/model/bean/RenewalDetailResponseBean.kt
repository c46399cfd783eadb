/*
 * Renewal reply from getRenewalDetail; continueNeedPay and the dates default to 0 and "" when not
 * passed.
 */
package com.belvovan.odan.mvp.model.bean

data class RenewalDetailResponseBean(
        val loanId: Int = 0,
        val reqMoney: Int = 0,
        val handleFee: Int = 0,
        val lateFees: Int = 0,
        val continueNeedPay: Int = 0,
        val endTime: String = "",
        val extendToEndTime: String = "",
        val continue_times: Int = 0
)
