/*
 * Settings reply from getMoneyRate: rate and limit integers, contact strings and several Int
 * switches.
 */
package com.belvovan.odan.mvp.model.bean

/**
 * Unlike most fields, notice_list and offline_repayment default to null rather than empty, so
 * readers must null-check them.
 */
data class MoneyRateResponseBean(
        val interst_day: Int = 0,
        val handlefee_day: Int = 0,
        val latefee_day: Int = 0,
        val latefee_day2: Int = 0,
        val min_loan: Int = 0,
        val loan_duration: Int = 0,
        val default_credit: Int = 0,
        val is_closed: Int = 0,
        val phone_no: String = "",
        val email: String = "",
        val notice_list: List<String>? = null,
        val is_open_offline_repayment: Int = 0,
        val is_new_handle_fee_type: Int = 0,
        val is_open_integral: Int = 0,
        val total_amount_integral: Int = 0,
        val app_login_type: Int = 0,
        val offline_repayment: OfflineRepayment? = null
) {
    /**
     * Offline bank details, set only when the reply includes offline_repayment; every string
     * defaults to "".
     */
    data class OfflineRepayment(
            val offline_bank_name: String = "",
            val offline_bank_account: String = "",
            val offline_bank_account_name: String = "",
            val offline_bank_branch_name: String = ""
    )
}
