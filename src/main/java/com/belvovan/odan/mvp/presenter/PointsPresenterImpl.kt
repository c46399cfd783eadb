package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import app.contract.PointsConstract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.mvp.model.PointsModelImpl

class PointsPresenterImpl : BasePresenter<PointsConstract.PointsModel, PointsConstract.PointsView>(),
    PointsConstract.PointsPresenter {

    override fun createModel(): PointsConstract.PointsModel? = PointsModelImpl()

    /**
     * A refused exchange (fewer than 100 points) reaches onPointsExchangeFaile.
     */
    override fun submitPointsExchange() {
        model?.submitPointsExchange()?.onFailure { view?.onPointsExchangeFaile(it) }?.subscribeWithLoading(model, view) {
            view?.onSubmitPointsExchange(it.result)
        }
    }

    override fun getInviteFriendList() {
        model?.getInviteFriendList()?.subscribeWithLoading(model, view) {
            view?.onInviteFriendList(it.result)
        }
    }

    override fun getPointsExchangeDetails() {
        model?.getPointsExchangeDetails()?.subscribeWithLoading(model, view) {
            view?.onPointsExchangeDetails(it.result)
        }
    }
}
