/*
 * Declares the MVP contract for updating a user's head image URL as nested interfaces in a final
 * class. The presenter and model methods share a name and request bean, the model returns an
 * Observable of HttpResult wrapping a List<NoResponseBean>, and the view receives that list.
 */
package app.contract;

import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;
import com.belvovan.odan.mvp.model.bean.UpdateUserHeadImgRequestBean;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class UpdateHeadImageConstract {
    public interface UpdateHeadImageView extends IView {
        /**
         * This is the only callback the view declares.
         */
        void getResponseImagePath(@NotNull List<NoResponseBean> noList);
    }

    public interface UpdateHeadImageModel extends IModel {
        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> UpdateHeadImageUrl(
                @NotNull UpdateUserHeadImgRequestBean updateUserHeadImgRequestBean);
    }


    public interface UpdateHeadImagePresenter extends IPresenter<UpdateHeadImageView> {
        void UpdateHeadImageUrl(@NotNull UpdateUserHeadImgRequestBean updateUserHeadImgRequestBean);
    }
}
