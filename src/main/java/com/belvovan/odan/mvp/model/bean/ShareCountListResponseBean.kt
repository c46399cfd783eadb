/*
 * Reply of getPointsExchangeDetails listing friends by phoneNo and time.
 */
package com.belvovan.odan.mvp.model.bean

data class ShareCountListResponseBean(val friend_list: List<Friend> = emptyList()) {
    data class Friend(val phoneNo: String = "", val time: String = "")
}
