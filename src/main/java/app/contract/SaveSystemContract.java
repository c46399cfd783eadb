/*
 * Declares the MVP contract for uploading system information and a location position. Presenter
 * methods take the same request beans as the model's, the model returns Observables of HttpResult
 * wrapping a List<NoResponseBean>, and the view gets that list type in its result callbacks or an
 * error string.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.SavePositionRequestBean;
import com.belvovan.odan.mvp.model.bean.SystemInfoRequestBean;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SaveSystemContract {

    interface SaveSystemView extends IView {

        /**
         * Receives the List<NoResponseBean> type wrapped by the Observable from
         * uploadSaveLocationPosition.
         */
        void saveLocationPostion(@NotNull List<NoResponseBean> noneResponseBean);

        void saveSystemSuccess(@NotNull List<NoResponseBean> noneResponseBean);

        /**
         * Takes a plain message string rather than an HttpResult.
         */
        void saveSystemFailed(@NotNull String error);
    }

    interface SaveSystemModel extends IModel {

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> uploadSaveSystemData(@NotNull SystemInfoRequestBean systemInfoRequestBean);

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> uploadSaveLocationPosition(@NotNull SavePositionRequestBean savePositionRequestBean);
    }

    interface SaveSystemPresenter extends IPresenter<SaveSystemView> {

        void uploadSaveSystemData(@NotNull SystemInfoRequestBean systemInfoRequestBean);

        void uploadSaveLocationPosition(@NotNull SavePositionRequestBean savePositionRequestBean);
    }
}
