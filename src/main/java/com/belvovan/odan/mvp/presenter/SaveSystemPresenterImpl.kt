/*
 * Uploads system information and location position data. Each method asks the model for an
 * observable built from its request bean and subscribes it through subscribeWithLoading with the
 * model and view. It then passes the response's result to that upload's view callback. The two
 * uploads share no state and can be called in either order.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.SaveSystemContract
import com.belvovan.odan.mvp.model.SaveSystemModelImpl
import com.belvovan.odan.mvp.model.bean.SavePositionRequestBean
import com.belvovan.odan.mvp.model.bean.SystemInfoRequestBean

/**
 * @packgeName:com.belvovan.odan.mvp.presenter
 */
class SaveSystemPresenterImpl : BasePresenter<SaveSystemContract.SaveSystemModel, SaveSystemContract.SaveSystemView>(), SaveSystemContract.SaveSystemPresenter {
    override fun createModel(): SaveSystemContract.SaveSystemModel? = SaveSystemModelImpl()

    override fun uploadSaveSystemData(systemInfoRequestBean: SystemInfoRequestBean) {
        model?.let {
            it.uploadSaveSystemData(systemInfoRequestBean)?.let { observable ->
                observable.subscribeWithLoading(model, view) {
                    // If view is null when the response arrives, the callback is skipped and the
                    // result is dropped.
                    view?.saveSystemSuccess(it.result)
                }
            }
        }
    }

    override fun uploadSaveLocationPosition(savePositionRequestBean: SavePositionRequestBean) {
        model?.let {
            it.uploadSaveLocationPosition(savePositionRequestBean)?.let { observable ->
                observable.subscribeWithLoading(model, view) {
                    view?.saveLocationPostion(it.result)
                }
            }
        }
    }

}
