/*
 * Groups the model, view and presenter interfaces for loading a list of work types. The
 * presenter's getWorkTypeList takes the same BaseRequest as the model's, whose Observable yields
 * an HttpResult wrapping the list. The view receives the list through onWorkTypeList.
 */
package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface WorkTypeContract {

    interface WorkTypeModel extends IModel {
        @NotNull
        Observable<HttpResult<List<WorkTypeResponseBean>>> getWorkTypeList(@NotNull BaseRequest baseRequest);
    }

    interface WorkTypeView extends IView {
        void onWorkTypeList(@NotNull List<WorkTypeResponseBean> workTypeList);
    }

    interface WorkTypePresenter extends IPresenter<WorkTypeView> {
        void getWorkTypeList(@NotNull BaseRequest baseRequest);
    }
}
