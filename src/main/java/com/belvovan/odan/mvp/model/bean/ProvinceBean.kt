/*
 * Top of a province, regency and area tree; provinces_child defaults to an empty list.
 */
package com.belvovan.odan.mvp.model.bean

data class ProvinceBean(val provinces: String = "", val provinces_child: ArrayList<RegencyBean> = ArrayList())
