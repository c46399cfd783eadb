/*
 * Request carrying a latitude and longitude pair as Doubles.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class SavePositionRequestBean(val latitude: Double, val longitude: Double) : BaseRequest()
