/*
 * Fetches the work-type list by handing a BaseRequest to the ApiClient service and returning its
 * Observable as is.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.WorkTypeContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class WorkTypeModelImpl : BaseModel(), WorkTypeContract.WorkTypeModel {
    /**
     * The result is a mutable list inside HttpResult, and this class neither copies nor reads it.
     */
    override fun getWorkTypeList(baseRequest: BaseRequest): Observable<HttpResult<MutableList<WorkTypeResponseBean>>> {
        return ApiClient.service()
                .getWorkTypeList(baseRequest)
    }
}
