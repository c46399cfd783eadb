/*
 * Loan submission for submitLoan: three Int amounts, a signUrl and four reserve strings, all
 * required with no defaults.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SubmitLoanRequestBean(
        val reqMoney: Int,
        val signUrl: String,
        val handleFee: Int,
        val interest: Int,
        val reserve1: String,
        val reserve2: String,
        val reserve3: String,
        val reserve4: String
) : BaseRequest()
