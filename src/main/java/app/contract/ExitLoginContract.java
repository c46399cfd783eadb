/*
 * Logout contract: the model sends a plain BaseRequest and yields an Observable HttpResult of
 * NoResponseBean items, the presenter starts that call, and the view receives the list on success.
 */
package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface ExitLoginContract {
    interface ExitLoginVModel extends IModel {
        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> exitLogin(@NotNull BaseRequest baseRequest);
    }

    interface ExitLoginVPresenter extends IPresenter<ExitLoginView> {
        void exitLogin(@NotNull BaseRequest baseRequest);
    }

    interface ExitLoginView extends IView {
        /**
         * Success is the only callback; failures are reported through IView.
         */
        void onExitLogin(@NotNull List<NoResponseBean> noList);
    }
}
