/*
 * Logout data source: hands the BaseRequest to ApiClient.service().exitLogin and returns the
 * Observable as is; nothing local is cleared here, so any session state must be reset by the
 * caller.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.ExitLoginContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class ExitLoginModelImpl : BaseModel(), ExitLoginContract.ExitLoginVModel {
    override fun exitLogin(baseRequest: BaseRequest): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .exitLogin(baseRequest)
    }
}
