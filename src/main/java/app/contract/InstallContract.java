/*
 * Contract for submitting a PopularizeRequestBean. The model returns an Observable HttpResult, the
 * presenter fires the request, and the view is called back with the NoResponseBean list.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.PopularizeRequestBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface InstallContract {
    interface InstallModel extends IModel {
        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> submitReferrer(@NotNull PopularizeRequestBean popularizeRequestBean);
    }

    interface InstallPresenter extends IPresenter<InstallView> {
        /**
         * Returns void, so the caller learns the outcome only through onSubmitReferrer or the
         * IView methods.
         */
        void submitReferrer(@NotNull PopularizeRequestBean popularizeRequestBean);
    }

    interface InstallView extends IView {
        void onSubmitReferrer(@NotNull List<NoResponseBean> noList);
    }
}
