/*
 * Contract for submitting identity details. First submission and resubmission share the
 * SubmitRealNameRequestBean type, and a separate call fetches RealNameResubmitInfoResponseBean.
 * Model methods return Observable HttpResult values, presenter methods return void, and the view
 * has a callback for each outcome.
 */
package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.RealNameResubmitInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface RealNameIdentityContract {
    interface RealNameIdentityModel extends IModel {
        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> submitRealName(@NotNull SubmitRealNameRequestBean submitRealNameRequestBean);

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> reSubmitRealName(@NotNull SubmitRealNameRequestBean submitRealNameRequestBean);

        @NotNull
        Observable<HttpResult<RealNameResubmitInfoResponseBean>> getResubmitRealNameInfo(@NotNull BaseRequest baseRequest);
    }

    interface RealNameIdentityPresenter extends IPresenter<RealNameIdentityView> {
        void submitRealName(@NotNull SubmitRealNameRequestBean submitRealNameRequestBean);

        void reSubmitRealName(@NotNull SubmitRealNameRequestBean submitRealNameRequestBean);

        /**
         * Takes no argument, while its model counterpart needs a BaseRequest, so the presenter
         * must build that request itself.
         */
        void getResubmitRealNameInfo();
    }

    interface RealNameIdentityView extends IView {
        void realNameIdentitySuccess(@NotNull List<NoResponseBean> noList);

        /**
         * This is the contract's only failure callback; which calls report through it is up to the
         * presenter.
         */
        void realNameIdentityFail(@NotNull String error);

        void resubmitRealNameInfo(@NotNull RealNameResubmitInfoResponseBean realNameResubmitInfoResponseBean);

        /**
         * Kept separate from realNameIdentitySuccess, so a view can react differently to a
         * resubmission than to a first submission.
         */
        void resubmitRealNameSuccess(@NotNull List<NoResponseBean> noList);
    }
}
