/*
 * Forwards system-info and saved-position uploads to the ApiClient service and returns its
 * Observables for the caller to subscribe to.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.SaveSystemContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.SavePositionRequestBean
import com.belvovan.odan.mvp.model.bean.SystemInfoRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class SaveSystemModelImpl : BaseModel(), SaveSystemContract.SaveSystemModel {
    /**
     * Both uploads share the result type, HttpResult of a List of NoResponseBean, so one handler
     * can serve either.
     */
    override fun uploadSaveSystemData(systemInfoRequestBean: SystemInfoRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .uploadSaveSystemData(systemInfoRequestBean)
    }

    /**
     * Passes the bean through untouched; nothing is validated or filled in here.
     */
    override fun uploadSaveLocationPosition(savePositionRequestBean: SavePositionRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .uploadSaveLocationPosition(savePositionRequestBean)
    }
}
