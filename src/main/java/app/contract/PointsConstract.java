/*
 * Declares the model, presenter and view roles for exchanging points, listing invited friends and
 * reading points-exchange details. No model or presenter method takes a parameter. Each model call
 * returns an Observable of HttpResult whose payload type matches one of the view's success
 * callbacks.
 */
package app.contract;

import com.belvovan.odan.base.BaseModel2;
import com.belvovan.odan.base.BasePresenter2;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean;
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

public interface PointsConstract {
    interface PointsModel extends BaseModel2 {
        @NotNull
        Observable<HttpResult<ExchangePointsResponseBean>> submitPointsExchange();

        @NotNull
        Observable<HttpResult<InviteFriendListResponseBean>> getInviteFriendList();

        @NotNull
        Observable<HttpResult<ShareCountListResponseBean>> getPointsExchangeDetails();
    }

    interface PointsPresenter extends BasePresenter2<PointsView> {
        void submitPointsExchange();

        void getInviteFriendList();

        void getPointsExchangeDetails();
    }

    interface PointsView extends IView {

        void onSubmitPointsExchange(@NotNull ExchangePointsResponseBean requestBean);
        void onInviteFriendList(@NotNull InviteFriendListResponseBean requestBean);
        void onPointsExchangeDetails(@NotNull ShareCountListResponseBean requestBean);

        /**
         * This is the only failure callback and takes just a string, so it is shared by all three
         * requests, since the view declares no other failure path.
         */
        void onPointsExchangeFaile(@NotNull String requestBean);
    }
}
