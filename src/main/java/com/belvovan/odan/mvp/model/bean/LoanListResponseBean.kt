/*
 * One row of the getLoanList reply, keyed by loanId.
 */
package com.belvovan.odan.mvp.model.bean

data class LoanListResponseBean(
        val loanId: Int = 0,
        val reqMoney: Int = 0,
        val reqTime: String = "",
        val endTime: String = "",
        val loanStatus: Int = 0
)
