/*
 * One late-fee entry with create_time, type and money, defaulting to "" and 0.
 */
package com.belvovan.odan.mvp.model.bean

data class LateFeeBean(val create_time: String = "", val type: Int = 0, val money: Int = 0)
