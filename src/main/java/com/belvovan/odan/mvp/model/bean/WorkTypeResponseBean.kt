/*
 * Work type entry as an id and name pair, defaulting to 0 and "".
 */
package com.belvovan.odan.mvp.model.bean

data class WorkTypeResponseBean(val id: Int = 0, val name: String = "")
