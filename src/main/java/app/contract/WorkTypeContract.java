package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean;

import io.reactivex.Observable;

import iv.d_2;

import java.util.List;

/**
 * Contract for loading the work-type list: the model returns the request as an Observable, the
 * presenter starts it, and the view receives the list.
 */
public interface WorkTypeContract {

    interface WorkTypeModel extends IModel {
        @d_2
        Observable<HttpResult<List<WorkTypeResponseBean>>> getWorkTypeList(@d_2 BaseRequest baseRequest);
    }

    interface WorkTypeView extends IView {
        void onWorkTypeList(@d_2 List<WorkTypeResponseBean> workTypeList);
    }

    /**
     * The presenter is bound to WorkTypeView through IPresenter's type parameter.
     */
    interface WorkTypePresenter extends IPresenter<WorkTypeView> {
        void getWorkTypeList(@d_2 BaseRequest baseRequest);
    }
}
