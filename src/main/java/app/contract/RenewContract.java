package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.RenewalDetailResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Single-request contract: the model fetches a RenewalDetailResponseBean for a BaseRequest as an
 * Observable HttpResult, the presenter starts the fetch, and the view receives the detail through
 * onGetRenewalDetail.
 */
public interface RenewContract {
    interface RenewalModel extends IModel {
        @NotNull
        Observable<HttpResult<RenewalDetailResponseBean>> getRenewalDetail(@NotNull BaseRequest baseRequest);
    }

    interface RenewalPresenter extends IPresenter<RenewalView> {
        void getRenewalDetail(@NotNull BaseRequest baseRequest);
    }

    interface RenewalView extends IView {
        /**
         * Success only; failures arrive through IView.
         */
        void onGetRenewalDetail(@NotNull RenewalDetailResponseBean renewalDetailResponseBean);
    }
}
