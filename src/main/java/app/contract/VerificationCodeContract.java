/*
 * Declares the MVP contract for two SMS requests: asking for a login code and logging in with a
 * code. Presenter and model methods share names and request beans, the model returns Observables
 * of HttpResult wrapping the response beans, and the view has one callback for each response bean
 * type.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean;
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeRequestBean;
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean;
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface VerificationCodeContract {
    interface VerificationCodeView extends IView {
        /**
         * Takes the SmsCodeLoginResponseBean type that the HttpResult from smsCodeLogin wraps.
         */
        void onSmsCodeLogin(@NotNull SmsCodeLoginResponseBean smsCodeLoginResponseBean);

        /**
         * Takes the SmsLoginCodeResponseBean type that the HttpResult from getSmsLoginCode wraps.
         */
        void onGetSmsLoginCode(@NotNull SmsLoginCodeResponseBean smsLoginCodeResponseBean);

    }

    interface VerificationCodePresenter extends IPresenter<VerificationCodeView> {
        void smsCodeLogin(@NotNull VerifyCodeLoginRequestBean verifyCodeLoginRequestBean);

        void getSmsLoginCode(@NotNull SmsLoginCodeRequestBean smsLoginCodeRequestBean);
    }

    interface VerificationCodeModel extends IModel {
        @NotNull
        Observable<HttpResult<SmsCodeLoginResponseBean>> smsCodeLogin(@NotNull VerifyCodeLoginRequestBean verifyCodeLoginRequestBean);

        @NotNull
        Observable<HttpResult<SmsLoginCodeResponseBean>> getSmsLoginCode(@NotNull SmsLoginCodeRequestBean smsLoginCodeRequestBean);
    }

}
