package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.RepaymentImmediatelyResponseBean;
import com.belvovan.odan.mvp.model.bean.RepaymentListResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Contract with two independent reads, a repayment list and an immediate-repayment detail, both
 * taking a plain BaseRequest and returning an Observable HttpResult. Presenter methods start each
 * read and return nothing, and the view has one success callback per read.
 */
public interface RepaymentContract {
    interface RepaymentModel extends IModel {
        @NotNull
        Observable<HttpResult<RepaymentListResponseBean>> getRepaymentList(@NotNull BaseRequest baseRequest);

        @NotNull
        Observable<HttpResult<RepaymentImmediatelyResponseBean>> getRepaymentImmediatelyDetail(@NotNull BaseRequest baseRequest);
    }

    interface RepaymentPresenter extends IPresenter<RepaymentView> {
        void getRepaymentList(@NotNull BaseRequest baseRequest);

        void getRepaymentImmediatelyDetail(@NotNull BaseRequest baseRequest);
    }

    interface RepaymentView extends IView {
        /**
         * Receives the unwrapped bean, not the HttpResult wrapper that the model returns.
         */
        void onGetRepaymentList(@NotNull RepaymentListResponseBean repaymentListResponseBean);

        void onGetRepaymentImmediatelyDetail(@NotNull RepaymentImmediatelyResponseBean repaymentImmediatelyResponseBean);
    }
}
