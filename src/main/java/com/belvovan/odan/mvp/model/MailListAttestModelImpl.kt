/*
 * Uploads the user's contact list and the emergency contacts as two separate pass-through calls to
 * ApiClient.service(). Neither call depends on the other, and both return an Observable whose
 * payload is a list of field-less NoResponseBean.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.MailListAttestContract
import com.belvovan.odan.mvp.model.bean.ContactListBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class MailListAttestModelImpl : BaseModel(), MailListAttestContract.MailListAttestModel {
    /**
     * Sends every Contact in the bean in one request; an empty list is forwarded unchanged.
     */
    override fun uploadMailList(contactListBean: ContactListBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .uploadMailList(contactListBean)
    }

    override fun uploadRelation(emergencyContactListBean: EmergencyContactListBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .uploadRelation(emergencyContactListBean)
    }
}
