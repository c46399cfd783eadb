/*
 * Forwards a head-image update to the ApiClient service and returns its Observable unchanged,
 * leaving subscription and threading to the caller.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.UpdateHeadImageConstract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.UpdateUserHeadImgRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class UpdateHeadImageModelImpl : BaseModel(), UpdateHeadImageConstract.UpdateHeadImageModel {
    /**
     * The override keeps the contract's capitalised name, which differs from the lowercase service
     * method it calls.
     */
    override fun UpdateHeadImageUrl(updateUserHeadImgRequestBean: UpdateUserHeadImgRequestBean): Observable<HttpResult<MutableList<NoResponseBean>>> {
        return ApiClient.service()
                .updateHeadImageUrl(updateUserHeadImgRequestBean)
    }
}
