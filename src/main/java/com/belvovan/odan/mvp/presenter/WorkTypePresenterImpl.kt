/*
 * Loads the list of work types through a WorkTypeModelImpl and passes the result to the view's
 * onWorkTypeList.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.base.BaseRequest
import app.contract.WorkTypeContract
import com.belvovan.odan.mvp.model.WorkTypeModelImpl

class WorkTypePresenterImpl :
    BasePresenter<WorkTypeContract.WorkTypeModel, WorkTypeContract.WorkTypeView>(),
    WorkTypeContract.WorkTypePresenter {

    override fun createModel(): WorkTypeContract.WorkTypeModel? = WorkTypeModelImpl()

    override fun getWorkTypeList(baseRequest: BaseRequest) {
        // The BaseRequest goes to the model as given; a null mModel or a null return means nothing
        // is subscribed.
        mModel?.getWorkTypeList(baseRequest)?.let {
            it.subscribeWithLoading(mModel, mView) {
                mView?.onWorkTypeList(it.result)
            }
        }
    }
}
