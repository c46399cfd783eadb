/*
 * Bank-card screen contract in three roles. The model returns Observable HttpResult values for the
 * bank list, a card's existing info and a submission. The presenter exposes the same three calls
 * as void methods, so results reach the screen only through the view callbacks. The view receives
 * each result or a submission failure.
 */
package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.BankCardInfoResponseBean;
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface BankCardAttestContract {
    interface BankCardModel extends IModel {
        @NotNull
        Observable<HttpResult<List<BankCardListResponseBean>>> getBankList(@NotNull BaseRequest baseRequest);

        @NotNull
        Observable<HttpResult<BankCardInfoResponseBean>> getBankCardEditInfo(@NotNull BaseRequest baseRequest);

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> submitBankCardData(@NotNull SubmitBankCardRequestBean submitBankCardRequestBean);
    }

    interface BankCardPresenter extends IPresenter<BankCardView> {
        void getBankList(@NotNull BaseRequest baseRequest);

        void getBankCardEditInfo(@NotNull BaseRequest baseRequest);

        void submitBankCardData(@NotNull SubmitBankCardRequestBean submitBankCardRequestBean);
    }

    interface BankCardView extends IView {
        void onBankList(@NotNull List<BankCardListResponseBean> bankList);

        void onBankCardInfo(@NotNull BankCardInfoResponseBean bankCardInfoResponseBean);

        /**
         * Takes an untyped Object, unlike the other callbacks, so implementations must cast it or
         * ignore it.
         */
        void submitBankCard(Object result);

        /**
         * Only submission has its own failure callback; failures of the list and info calls must
         * go through the IView methods.
         */
        void submitBankFaile(@NotNull String error);
    }
}
