/*
 * User reply shared by all three login routes in LoginModelImpl. Every field defaults to 0 or "",
 * so an omitted token reads as an empty string, not null.
 */
package com.belvovan.odan.mvp.model.bean

data class UserInfoResponseBean(
        val custId: Int = 0,
        val client_id: String = "",
        val custName: String = "",
        val phoneNo: String = "",
        val status: Int = 0,
        val verifyNum: Int = 0,
        val certificationStatus: Int = 0,
        val mobileStatus: Int = 0,
        val custServiceStatus: Int = 0,
        val cardBindStatus: Int = 0,
        val authedCredit: Int = 0,
        val usedCredit: Int = 0,
        val sweetMessage: String = "",
        val headimgUrl: String = "",
        val token: String = ""
)
