/*
 * Loan data source: three pass-through calls to ApiClient.service() for the paged loan list, one
 * loan's detail and a new loan submission. Each returns the service Observable with no added
 * scheduling or error mapping.
 */
package com.belvovan.odan.mvp.model

import com.belvovan.odan.base.BaseModel
import app.contract.LoanContract
import com.belvovan.odan.mvp.model.bean.HttpResult
import com.belvovan.odan.mvp.model.bean.LoanListDetailRequestBean
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean
import com.belvovan.odan.mvp.model.bean.LoanListRequestBean
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean
import com.belvovan.odan.net.ApiClient
import io.reactivex.Observable

class LoanModeIImpl : BaseModel(), LoanContract.LoanModel {
    /**
     * Paging is whatever page and pageSize the LoanListRequestBean carries; this method adds no
     * limits or defaults.
     */
    override fun getLoanList(loanListRequestBean: LoanListRequestBean): Observable<HttpResult<List<LoanListResponseBean>>> {
        return ApiClient.service()
                .getLoanList(loanListRequestBean)
    }

    /**
     * Returns a single LoanListDetailResponseBean, not a list, selected by the loanId in the
     * request.
     */
    override fun getLoanListDetail(loanListDetailRequestBean: LoanListDetailRequestBean): Observable<HttpResult<LoanListDetailResponseBean>> {
        return ApiClient.service()
                .getLoanListDetail(loanListDetailRequestBean)
    }

    override fun submitLoan(submitLoanRequestBean: SubmitLoanRequestBean): Observable<HttpResult<List<NoResponseBean>>> {
        return ApiClient.service()
                .submitLoan(submitLoanRequestBean)
    }
}
