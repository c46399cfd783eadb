/*
 * Declares the model, presenter and view roles for uploading a contact list and an
 * emergency-contact list. Both model uploads return Observables of HttpResult holding a
 * NoResponseBean list, which is the type the view's two success callbacks receive. The presenter
 * methods return nothing.
 */
package app.contract;

import com.belvovan.odan.base.BaseModel2;
import com.belvovan.odan.base.BasePresenter2;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.ContactListBean;
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface MailListAttestContract {

    interface MailListAttestModel extends BaseModel2 {

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> uploadMailList(@NotNull ContactListBean contactList);

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> uploadRelation(@NotNull EmergencyContactListBean emergencyList);
    }

    interface MailListAttestPresenter extends BasePresenter2<MailListAttestView> {
        void uploadMailList(@NotNull ContactListBean contactListBean );
        void uploadRelation(@NotNull EmergencyContactListBean emergencyList );
    }

    interface MailListAttestView extends IView {

        void mailListAttestSuccess(@NotNull List<NoResponseBean> requestBean);
        void relationSuccess(@NotNull List<NoResponseBean> requestBean);

        /**
         * This single failure callback takes a message string and serves both uploads, so the view
         * cannot tell from it alone which upload failed.
         */
        void mailListAttestFail(@NotNull String requestBean);
    }
}
