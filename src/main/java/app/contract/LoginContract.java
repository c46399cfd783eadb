package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for three sign-in routes that all resolve to a UserInfoResponseBean: one with a
 * CashkilatLoginRequestBean, one with a FacebookLoginRequestBean, and one with only a BaseRequest.
 * Each model method returns an Observable HttpResult, and each presenter method starts one
 * request. Each route has its own success callback on the view, so the screen can tell which one
 * finished.
 */
public interface LoginContract {
    interface LoginModel extends IModel {
        @NotNull
        Observable<HttpResult<UserInfoResponseBean>> loginByCashKilat(@NotNull CashkilatLoginRequestBean cashkilatLoginRequestBean);

        @NotNull
        Observable<HttpResult<UserInfoResponseBean>> loginByAccountKit(@NotNull FacebookLoginRequestBean facebookLoginRequestBean);

        @NotNull
        Observable<HttpResult<UserInfoResponseBean>> onTokenLogin(@NotNull BaseRequest baseRequest);
    }

    interface LoginPresenter extends IPresenter<LoginView> {
        void loginByCashKilat(@NotNull CashkilatLoginRequestBean cashkilatLoginRequestBean);

        void loginByAccountKit(@NotNull FacebookLoginRequestBean facebookLoginRequestBean);

        void onTokenLogin(@NotNull BaseRequest baseRequest);
    }

    interface LoginView extends IView {
        /**
         * Pairs with onTokenLogin, as loginAccountKitSuccess pairs with loginByAccountKit and
         * loginByCashSuccess with loginByCashKilat; there are no failure callbacks.
         */
        void loginTokenSuccess(@NotNull UserInfoResponseBean userInfoResponseBean);

        void loginAccountKitSuccess(@NotNull UserInfoResponseBean userInfoResponseBean);

        void loginByCashSuccess(@NotNull UserInfoResponseBean userInfoResponseBean);
    }
}
