/*
 * Holds one required storeName with no default.
 */
package com.belvovan.odan.mvp.model.bean

data class StoreBean(val storeName: String)
