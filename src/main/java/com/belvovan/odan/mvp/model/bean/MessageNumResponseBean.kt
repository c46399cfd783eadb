/*
 * Reply of getMessageNum, with a single Int field defaulting to 0.
 */
package com.belvovan.odan.mvp.model.bean

data class MessageNumResponseBean(val sl: Int = 0)
