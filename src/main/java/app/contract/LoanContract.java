/*
 * Declares the model, presenter and view roles for loan operations: listing loans, fetching one
 * loan's detail, and submitting a loan. Each model method returns an RxJava Observable of an
 * HttpResult wrapper. Each presenter method takes the same request bean as its model counterpart
 * and returns nothing. Each view callback receives the payload type that sits inside the matching
 * HttpResult.
 */
package app.contract;

import com.belvovan.odan.base.BaseModel2;
import com.belvovan.odan.base.BasePresenter2;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.LoanListDetailRequestBean;
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean;
import com.belvovan.odan.mvp.model.bean.LoanListRequestBean;
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface LoanContract {

    interface LoanModel extends BaseModel2 {

        @NotNull
        Observable<HttpResult<List<LoanListResponseBean>>> getLoanList(@NotNull LoanListRequestBean loanListRequestBean);

        @NotNull
         Observable<HttpResult<LoanListDetailResponseBean>> getLoanListDetail(@NotNull LoanListDetailRequestBean loanListDetailRequestBean);

        /**
         * Submission yields a list of NoResponseBean rather than a single value, and onSubmitLoan
         * receives that same list type.
         */
        @NotNull
         Observable<HttpResult<List<NoResponseBean>>> submitLoan(@NotNull SubmitLoanRequestBean submitLoanRequestBean);
    }

    /**
     * Parameterised with LoanView, so this presenter is tied to the view declared in this
     * contract.
     */
    interface LoanPresenter extends BasePresenter2<LoanView> {
        void getLoanList(@NotNull LoanListRequestBean loanListRequestBean);

        void getLoanListDetail(@NotNull LoanListDetailRequestBean loanListDetailRequestBean);

         void submitLoan(@NotNull SubmitLoanRequestBean submitLoanRequestBean);
    }

    interface LoanView extends IView {
        void onGetLoanList(@NotNull List<LoanListResponseBean> requestBean);
        void onGetLoanListDetail(@NotNull LoanListDetailResponseBean loanListDetailResponseBean);
         void onSubmitLoan(@NotNull List<NoResponseBean> requestBean);
    }
}
