/*
 * Identity data source covering first submission, resubmission and fetching earlier data for
 * resubmission. Each call is forwarded to ApiClient.service() and the Observable is returned
 * unchanged.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.RealNameIdentityContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.RealNameResubmitInfoResponseBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class RealNameIdentityModelImpl : BaseModel(), RealNameIdentityContract.RealNameIdentityModel {
    override fun submitRealName(submitRealNameRequestBean: SubmitRealNameRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .submitRealName(submitRealNameRequestBean)
    }

    /**
     * Takes the same SubmitRealNameRequestBean as submitRealName but goes to a separate service
     * call, reSubmitRealName.
     */
    override fun reSubmitRealName(submitRealNameRequestBean: SubmitRealNameRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .reSubmitRealName(submitRealNameRequestBean)
    }

    /**
     * Returns RealNameResubmitInfoResponseBean, whose back_reason comes alongside the earlier
     * name, card number and image strings.
     */
    override fun getResubmitRealNameInfo(baseRequest: BaseRequest): Observable<HttpResult<RealNameResubmitInfoResponseBean>> {
        return ApiClient.service()
                .getResubmitRealNameInfo(baseRequest)
    }
}
