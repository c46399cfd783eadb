package com.belvovan.odan.mvp.presenter

import app.common.subscribeWithLoading
import app.contract.MailListAttestContract
import com.belvovan.odan.base.BasePresenter
import com.belvovan.odan.mvp.model.MailListAttestModelImpl
import com.belvovan.odan.mvp.model.bean.ContactListBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean

class MailListAttestPresenterImpl : BasePresenter<MailListAttestContract.MailListAttestModel, MailListAttestContract.MailListAttestView>(),
    MailListAttestContract.MailListAttestPresenter {

    override fun createModel(): MailListAttestContract.MailListAttestModel? = MailListAttestModelImpl()

    override fun uploadMailList(contactListBean: ContactListBean) {
        model?.uploadMailList(contactListBean)?.onFailure { view?.mailListAttestFail(it) }?.subscribeWithLoading(model, view) {
            view?.mailListAttestSuccess(it.result)
        }
    }

    override fun uploadRelation(emergencyList: EmergencyContactListBean) {
        model?.uploadRelation(emergencyList)?.onFailure { view?.mailListAttestFail(it) }?.subscribeWithLoading(model, view) {
            view?.relationSuccess(it.result)
        }
    }
}
