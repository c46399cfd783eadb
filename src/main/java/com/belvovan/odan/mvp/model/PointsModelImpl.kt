/*
 * Points data source whose methods take no arguments: each builds a fresh BaseRequest itself and
 * passes it to the matching ApiClient.service() call, so callers cannot add request fields.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.PointsConstract
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class PointsModelImpl : BaseModel(), PointsConstract.PointsModel {
    /**
     * A new BaseRequest is created per call, so repeated exchanges send independent request
     * objects.
     */
    override fun submitPointsExchange(): Observable<HttpResult<ExchangePointsResponseBean>> {
        return ApiClient.service()
                .submitPointsExchange(BaseRequest())
    }

    override fun getInviteFriendList(): Observable<HttpResult<InviteFriendListResponseBean>> {
        return ApiClient.service()
                .getInviteFriendList(BaseRequest())
    }

    /**
     * Returns ShareCountListResponseBean, whose friend_list defaults to an empty list.
     */
    override fun getPointsExchangeDetails(): Observable<HttpResult<ShareCountListResponseBean>> {
        return ApiClient.service()
                .getPointsExchangeDetails(BaseRequest())
    }
}
