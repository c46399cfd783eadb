/*
 * Detail for one loan. lateFeeList defaults to empty rather than null, and the two button flags
 * default to false, so an omitted flag reads as off.
 */
package com.belvovan.odan.mvp.model.bean

data class LoanListDetailResponseBean(
        val loanId: Int = 0,
        val reqMoney: Int = 0,
        val handleFee: Int = 0,
        val loanStatus: Int = 0,
        val reqTime: String = "",
        val downTime: String = "",
        val extendToEndTime: String = "",
        val order_duration: Int = 0,
        val lateFeeList: List<LateFeeBean> = emptyList(),
        val lateFees: Int = 0,
        val continue_button: Boolean = false,
        val repayment_button: Boolean = false,
        val continue_times: Int = 0
)
