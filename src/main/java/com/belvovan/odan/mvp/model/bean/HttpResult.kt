/*
 * Generic response envelope that Moshi fills from the JSON key result, typed by T.
 */
package com.belvovan.odan.mvp.model.bean

import com.squareup.moshi.Json
import com.belvovan.odan.base.BaseResponse

data class HttpResult<T>(
        @Json(name = "result")
        val result: T

) : BaseResponse()
