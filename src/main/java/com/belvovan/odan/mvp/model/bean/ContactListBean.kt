/*
 * Request carrying name and phone pairs for uploadMailList.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class ContactListBean(val contacts: List<Contact>) : BaseRequest() {
    data class Contact(val name: String, val phone: String)
}
