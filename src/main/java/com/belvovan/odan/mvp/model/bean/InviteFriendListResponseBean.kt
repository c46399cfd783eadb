/*
 * Reply of getInviteFriendList; exchange_list defaults to empty, not null.
 */
package com.belvovan.odan.mvp.model.bean

data class InviteFriendListResponseBean(val can_money: Int = 0, val point: Int = 0, val exchange_list: List<ExchangeRecordBean> = emptyList())
