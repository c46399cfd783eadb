/*
 * Sends the referrer bean to ApiClient.service().submitReferrer and returns its Observable
 * untouched; PopularizeRequestBean fields start null, so they must be set before this call to
 * carry values.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.InstallContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.PopularizeRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class InstallModelImpl : BaseModel(), InstallContract.InstallModel {
    override fun submitReferrer(popularizeRequestBean: PopularizeRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .submitReferrer(popularizeRequestBean)
    }
}
