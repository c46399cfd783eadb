/*
 * One message row; its msgId is the value DeleteMessageRequestBean sends back to delete it.
 */
package com.belvovan.odan.mvp.model.bean

data class MessageListResponseBean(
        val msgId: Int = 0,
        val type: Int = 0,
        val unread: Boolean = false,
        val title: String = "",
        val content: String = "",
        val createTime: String = ""
)
