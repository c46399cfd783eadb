/*
 * Asks the model made by createModel to change the user's head image and passes the result to the
 * view. mModel and mView are inherited from BasePresenter.
 */
package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import com.belvovan.odan.base.BasePresenter
import app.contract.UpdateHeadImageConstract
import com.belvovan.odan.mvp.model.UpdateHeadImageModelImpl
import com.belvovan.odan.mvp.model.bean.UpdateUserHeadImgRequestBean

class UpdateHeadImagePresenterImpl :
    BasePresenter<UpdateHeadImageConstract.UpdateHeadImageModel, UpdateHeadImageConstract.UpdateHeadImageView>(),
    UpdateHeadImageConstract.UpdateHeadImagePresenter {

    override fun createModel(): UpdateHeadImageConstract.UpdateHeadImageModel? = UpdateHeadImageModelImpl()

    override fun UpdateHeadImageUrl(updateUserHeadImgRequestBean: UpdateUserHeadImgRequestBean) {
        // Nothing is subscribed when mModel is null or returns null; otherwise the reply is
        // subscribed with both mModel and mView.
        mModel?.UpdateHeadImageUrl(updateUserHeadImgRequestBean)?.let {
            it.subscribeWithLoading(mModel, mView) {
                mView?.getResponseImagePath(it.result)
            }
        }
    }
}
