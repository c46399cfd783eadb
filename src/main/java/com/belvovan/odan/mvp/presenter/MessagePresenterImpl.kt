package com.belvovan.odan.mvp.presenter

import app.common.subscribeForResult
import app.contract.MessageConstract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.MessageModelImpl
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean

class MessagePresenterImpl : BasePresenter<MessageConstract.MessageModel, MessageConstract.MessageView>(),
    MessageConstract.MessagePresenter {

    override fun createModel(): MessageConstract.MessageModel? = MessageModelImpl()

    /**
     * A failed request reaches the view's showError, which ends its refresh.
     */
    override fun getMessageList(baseRequest: BaseRequest, isShowLoading: Boolean) {
        model?.getMessageList(baseRequest)?.subscribeForResult(view, model, isShowLoading) {
            view?.onMessageList(it.result)
        }
    }

    override fun getMessageNum(baseRequest: BaseRequest, isShowLoading: Boolean) {
        model?.getMessageNum(baseRequest)?.subscribeForResult(view, model, isShowLoading) {
            view?.onMessageNum(it.result)
        }
    }

    override fun getDelMessage(deleteMessageRequestBean: DeleteMessageRequestBean, isShowLoading: Boolean) {
        model?.getDelMessage(deleteMessageRequestBean)?.onFailure { view?.onMessageFailed(it) }
            ?.subscribeForResult(view, model, isShowLoading) {
                view?.onDelMessage(it.result)
            }
    }
}
