/*
 * One row of exchange_list in InviteFriendListResponseBean; fields default to "" or 0.
 */
package com.belvovan.odan.mvp.model.bean

data class ExchangeRecordBean(val time: String = "", val money: Int = 0, val downStatus: Int = 0)
