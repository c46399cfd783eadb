/*
 * Request for uploadRelation carrying contacts with name, phone and relation, all required
 * strings.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class EmergencyContactListBean(val contacts: List<EmergencyContact>) : BaseRequest() {
    data class EmergencyContact(val name: String, val phone: String, val relation: String)
}
