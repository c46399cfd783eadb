/*
 * Request body with one string field, sent under the JSON key base64_img.
 */
package com.belvovan.odan.mvp.model.bean

import com.squareup.moshi.Json
import com.belvovan.odan.base.BaseRequest

data class FilesBean(
        @Json(name = "base64_img")
        val base64_img: String

) : BaseRequest()
