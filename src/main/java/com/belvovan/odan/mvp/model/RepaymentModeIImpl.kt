/*
 * Repayment data source with two pass-through calls to ApiClient.service(): one for the repayment
 * summary bean and one for the immediate-repayment detail. Both take only a BaseRequest and return
 * the service Observable unchanged.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.RepaymentImmediatelyResponseBean
import com.belvovan.odan.mvp.model.bean.RepaymentListResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class RepaymentModeIImpl : BaseModel(), RepaymentContract.RepaymentModel {
    /**
     * Returns a single RepaymentListResponseBean, not a list, despite the name.
     */
    override fun getRepaymentList(baseRequest: BaseRequest): Observable<HttpResult<RepaymentListResponseBean>> {
        return ApiClient.service()
                .getRepaymentList(baseRequest)
    }

    override fun getRepaymentImmediatelyDetail(baseRequest: BaseRequest): Observable<HttpResult<RepaymentImmediatelyResponseBean>> {
        return ApiClient.service()
                .getRepaymentImmediatelyDetail(baseRequest)
    }
}
