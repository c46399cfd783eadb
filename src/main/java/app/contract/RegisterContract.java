/*
 * Contract for phone-based registration and sign-in. The model sends a MobileRegisterRequestBean
 * to register, a VerifyCodeRequestBean to obtain a code, and a VerifyCodeLoginRequestBean to log
 * in by SMS, each returning an Observable HttpResult. Registration and SMS login yield a
 * UserInfoResponseBean; the code request yields a VerifyCodeResponseBean.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean;
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface RegisterContract {
    interface RegisterModel extends IModel {
        @NotNull
        Observable<HttpResult<UserInfoResponseBean>> loginByPhoneSms(@NotNull VerifyCodeLoginRequestBean verifyCodeLoginRequestBean);

        @NotNull
        Observable<HttpResult<UserInfoResponseBean>> register(@NotNull MobileRegisterRequestBean mobileRegisterRequestBean);

        @NotNull
        Observable<HttpResult<VerifyCodeResponseBean>> getVerifyCode(@NotNull VerifyCodeRequestBean verifyCodeRequestBean);
    }

    interface RegisterPresenter extends IPresenter<RegisterView> {
        void register(@NotNull MobileRegisterRequestBean mobileRegisterRequestBean);

        /**
         * Nothing in these types forces getVerifyCode to run before register or loginByPhoneSms;
         * any such order lives in the implementations.
         */
        void getVerifyCode(@NotNull VerifyCodeRequestBean verifyCodeRequestBean);

        void loginByPhoneSms(@NotNull VerifyCodeLoginRequestBean verifyCodeLoginRequestBean);
    }

    interface RegisterView extends IView {
        /**
         * There are no failure callbacks, so errors reach the view only through the IView methods.
         */
        void registerSuccess(@NotNull UserInfoResponseBean userInfoResponseBean);

        void onVerifyCode(@NotNull VerifyCodeResponseBean verifyCodeResponseBean);

        void onLoginByPhoneSms(@NotNull UserInfoResponseBean userInfoResponseBean);
    }
}
