/*
 * Device description request: identifier, maker, model and OS strings, an Int sdkVersion, a
 * carrier and two Boolean flags, all required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SystemInfoRequestBean(
        val imei: String,
        val androidId: String,
        val manufacturer: String,
        val model: String,
        val osVersion: String,
        val sdkVersion: Int,
        val buildId: String,
        val carrier: String,
        val isRooted: Boolean,
        val isTablet: Boolean
) : BaseRequest()
