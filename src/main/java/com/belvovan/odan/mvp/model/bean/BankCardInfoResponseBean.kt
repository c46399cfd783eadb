/*
 * Bank card fields; every value defaults to 0 or "" when not passed.
 */
package com.belvovan.odan.mvp.model.bean

data class BankCardInfoResponseBean(
        val bankId: Int = 0,
        val bankName: String = "",
        val cardNumber: String = "",
        val custName: String = "",
        val cardBindStatus: Int = 0
)
