/*
 * Fetches rate and settings data by sending MoneyRateRequestBean with its appId to
 * ApiClient.service().getMoneyRate and returning that Observable unchanged.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.SpashContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean
import com.belvovan.odan.mvp.model.bean.MoneyRateResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class SplashModelImpl : BaseModel(), SpashContract.SplashModel {
    override fun getMoneyRate(moneyRateRequestBean: MoneyRateRequestBean): Observable<HttpResult<MoneyRateResponseBean>> {
        return ApiClient.service()
                .getMoneyRate(moneyRateRequestBean)
    }
}
