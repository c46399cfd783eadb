/*
 * Request with a work id and name plus a province, city, districts and address breakdown; all
 * fields are required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class CustomerInfoRequestBean(
        val workId: Int,
        val workName: String,
        val province: String,
        val city: String,
        val districts: String,
        val address: String
) : BaseRequest()
