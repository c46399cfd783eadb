/*
 * Repayment summary in which most amounts, both button flags and both lists default to null, so a
 * missing value differs from zero. Only loanId, overDays, continue_times and the strings have
 * non-null defaults.
 */
package com.belvovan.odan.mvp.model.bean

data class RepaymentListResponseBean(
        val loanId: Int = 0,
        val needPay: Int? = null,
        val extendToEndTime: String = "",
        val endTime: String = "",
        val overDays: Int = 0,
        val lastPayDate: String = "",
        val reqMoney: Int? = null,
        val handleFee: Int? = null,
        val lateFees: Int? = null,
        val alreadyPay: Int? = null,
        val continue_button: Boolean? = null,
        val repayment_button: Boolean? = null,
        val continue_times: Int = 0,
        val lateFeeList: List<LateFeeBean>? = null,
        val repaymentList: List<Repayment>? = null
) {
    /**
     * One past payment: pay_time and pay_money, defaulting to "" and 0.
     */
    data class Repayment(val pay_time: String = "", val pay_money: Int = 0)
}
