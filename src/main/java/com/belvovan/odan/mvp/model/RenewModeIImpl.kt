/*
 * Renewal data source: forwards a BaseRequest to ApiClient.service().getRenewalDetail and returns
 * the Observable of RenewalDetailResponseBean as is, with no scheduling or error mapping.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.RenewContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.RenewalDetailResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class RenewModeIImpl : BaseModel(), RenewContract.RenewalModel {
    override fun getRenewalDetail(baseRequest: BaseRequest): Observable<HttpResult<RenewalDetailResponseBean>> {
        return ApiClient.service()
                .getRenewalDetail(baseRequest)
    }
}
