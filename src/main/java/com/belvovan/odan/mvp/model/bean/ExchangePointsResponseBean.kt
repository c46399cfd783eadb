/*
 * Result of submitPointsExchange: point and money, both defaulting to 0.
 */
package com.belvovan.odan.mvp.model.bean

data class ExchangePointsResponseBean(val point: Int = 0, val money: Int = 0)
