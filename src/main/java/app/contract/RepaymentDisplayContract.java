/*
 * Contract for one read: the model returns an Observable HttpResult of
 * RepaymentDisplayResponseBean for a BaseRequest, the presenter triggers it, and the view gets the
 * bean through onGetRepaymentDisplay. With no failure callback, errors go through IView.
 */
package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.RepaymentDisplayResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface RepaymentDisplayContract {
    interface RepaymentDisplayModel extends IModel {
        @NotNull
        Observable<HttpResult<RepaymentDisplayResponseBean>> getRepaymentDisplay(@NotNull BaseRequest baseRequest);
    }

    interface RepaymentDisplayPresenter extends IPresenter<RepaymentDisplayView> {
        void getRepaymentDisplay(@NotNull BaseRequest baseRequest);
    }

    interface RepaymentDisplayView extends IView {
        void onGetRepaymentDisplay(@NotNull RepaymentDisplayResponseBean repaymentDisplayResponseBean);
    }
}
