/*
 * Model, presenter and view roles for submitting customer information. The model turns a
 * CustomerInfoRequestBean into an Observable HttpResult, and the presenter starts that submission
 * without returning anything. The view is told of success through onSubmitCustomerInfo.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface CustomerAttestContract {
    interface CustomerAttestModel extends IModel {
        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> submitCustomerInfo(@NotNull CustomerInfoRequestBean customerInfoRequestBean);
    }

    interface CustomerAttestPresenter extends IPresenter<CustomerAttestView> {
        void submitCustomerInfo(@NotNull CustomerInfoRequestBean customerInfoRequestBean);
    }

    interface CustomerAttestView extends IView {
        /**
         * No failure callback exists, so errors reach the view only through IView.
         */
        void onSubmitCustomerInfo(@NotNull List<NoResponseBean> noList);
    }
}
