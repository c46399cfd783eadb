/*
 * Declares the MVP contract for fetching a money rate. The presenter takes a MoneyRateRequestBean,
 * the model returns an Observable of HttpResult wrapping MoneyRateResponseBean, and the view
 * receives that bean on success or an error string on failure.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean;
import com.belvovan.odan.mvp.model.bean.MoneyRateResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface SpashContract {
    interface SplashView extends IView {
        /**
         * Takes the MoneyRateResponseBean type that the HttpResult from getMoneyRate wraps.
         */
        void splashSuccess(@NotNull MoneyRateResponseBean moneyRateResponseBean);

        void splashFail(@NotNull String error);
    }

    interface SplashModel extends IModel {
        @NotNull
        Observable<HttpResult<MoneyRateResponseBean>> getMoneyRate(@NotNull MoneyRateRequestBean moneyRateRequestBean);
    }

    interface SplashPresenter extends IPresenter<SplashView> {
        void getMoneyRate(@NotNull MoneyRateRequestBean moneyRateRequestBean);
    }
}
