/*
 * Bank card data source: each method forwards its request bean to the matching ApiClient.service()
 * call and returns that Observable unchanged. No threading, mapping or error handling is added, so
 * the caller must subscribe and read the HttpResult itself.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.BankCardAttestContract
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class BankCardAttestModelImpl : BaseModel(), BankCardAttestContract.BankCardModel {
    override fun getBankList(baseRequest: BaseRequest): Observable<HttpResult<List<BankCardListResponseBean>>> {
        return ApiClient.service()
                .getBankList(baseRequest)
    }

    override fun getBankCardEditInfo(baseRequest: BaseRequest): Observable<HttpResult<BankCardInfoResponseBean>> {
        return ApiClient.service()
                .getBankCardEditInfo(baseRequest)
    }

    /**
     * The reply carries a list of NoResponseBean, a class with no fields, so only the HttpResult
     * wrapper matters to the caller.
     */
    override fun submitBankCardData(submitBankCardRequestBean: SubmitBankCardRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .submitBankCardData(submitBankCardRequestBean)
    }
}
