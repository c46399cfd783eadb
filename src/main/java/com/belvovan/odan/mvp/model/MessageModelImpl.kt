/*
 * Message data source: lists messages, fetches a count bean and deletes one message. Each method
 * forwards to ApiClient.service() and returns that Observable unchanged.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseRequest
import app.contract.MessageConstract
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean
import com.belvovan.odan.mvp.model.bean.MessageNumResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class MessageModelImpl : BaseModel(), MessageConstract.MessageModel {
    override fun getMessageList(baseRequest: BaseRequest): Observable<HttpResult<List<MessageListResponseBean>>> {
        return ApiClient.service()
                .getMessageList(baseRequest)
    }

    /**
     * Returns a MessageNumResponseBean, whose only field defaults to 0.
     */
    override fun getMessageNum(baseRequest: BaseRequest): Observable<HttpResult<MessageNumResponseBean>> {
        return ApiClient.service()
                .getMessageNum(baseRequest)
    }

    /**
     * Despite the get prefix this deletes: the request names the message by msgId, and the reply
     * carries only field-less NoResponseBean.
     */
    override fun getDelMessage(deleteMessageRequestBean: DeleteMessageRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .getDelMessage(deleteMessageRequestBean)
    }
}
