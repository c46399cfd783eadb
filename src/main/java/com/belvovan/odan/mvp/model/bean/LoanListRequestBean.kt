/*
 * Paging request for getLoanList; page and pageSize are both required.
 */
package com.belvovan.odan.mvp.model.bean

import com.belvovan.odan.base.BaseRequest

data class LoanListRequestBean(val page: Int, val pageSize: Int) : BaseRequest()
