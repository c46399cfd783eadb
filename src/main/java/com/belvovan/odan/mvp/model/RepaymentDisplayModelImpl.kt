/*
 * Fetches repayment display data by passing a BaseRequest to
 * ApiClient.service().getRepaymentDisplay. The returned Observable is unchanged, and the getters
 * of its RepaymentDisplayResponseBean may yield null for missing fields.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.RepaymentDisplayContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.RepaymentDisplayResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class RepaymentDisplayModelImpl : BaseModel(), RepaymentDisplayContract.RepaymentDisplayModel {
    override fun getRepaymentDisplay(baseRequest: BaseRequest): Observable<HttpResult<RepaymentDisplayResponseBean>> {
        return ApiClient.service()
                .getRepaymentDisplay(baseRequest)
    }
}
