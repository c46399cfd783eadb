/*
 * Submits customer work and address data by passing the bean straight to
 * ApiClient.service().submitCustomerInfo and returning its Observable unchanged; the payload list
 * holds field-less NoResponseBean, so callers read only the HttpResult wrapper.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.CustomerAttestContract
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class CustomerAttestModelImpl : BaseModel(), CustomerAttestContract.CustomerAttestModel {
    override fun submitCustomerInfo(customerInfoRequestBean: CustomerInfoRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .submitCustomerInfo(customerInfoRequestBean)
    }
}
