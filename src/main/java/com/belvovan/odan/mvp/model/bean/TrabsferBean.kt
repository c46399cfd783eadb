/*
 * Titled section of content strings used in the ItemBean lists; content defaults to empty.
 */
package com.belvovan.odan.mvp.model.bean

data class TrabsferBean(val title: String = "", val content: List<String> = emptyList())
