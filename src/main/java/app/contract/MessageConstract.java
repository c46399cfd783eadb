package app.contract;

import com.belvovan.odan.base.BaseRequest;
import com.belvovan.odan.base.IModel;
import com.belvovan.odan.base.IPresenter;
import com.belvovan.odan.base.IView;
import com.belvovan.odan.mvp.model.bean.HttpResult;
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean;
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean;
import com.belvovan.odan.mvp.model.bean.MessageNumResponseBean;
import com.belvovan.odan.mvp.model.bean.NoResponseBean;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Messages contract: the model fetches the message list and the message count and deletes
 * messages, each as an Observable HttpResult. The presenter methods add a per-call isShowLoading
 * flag. The view gets the list, the count, the deletion result, or a failure string.
 */
public interface MessageConstract {
    interface MessageModel extends IModel {
        @NotNull
        Observable<HttpResult<List<MessageListResponseBean>>> getMessageList(@NotNull BaseRequest baseRequest);

        @NotNull
        Observable<HttpResult<MessageNumResponseBean>> getMessageNum(@NotNull BaseRequest baseRequest);

        @NotNull
        Observable<HttpResult<List<NoResponseBean>>> getDelMessage(@NotNull DeleteMessageRequestBean deleteMessageRequestBean);
    }

    interface MessagePresenter extends IPresenter<MessageView> {
        /**
         * The loading flag exists only on the presenter, so the model methods take no UI choice.
         */
        void getMessageList(@NotNull BaseRequest baseRequest, boolean isShowLoading);

        void getMessageNum(@NotNull BaseRequest baseRequest, boolean isShowLoading);

        void getDelMessage(@NotNull DeleteMessageRequestBean deleteMessageRequestBean, boolean isShowLoading);
    }

    interface MessageView extends IView {
        void onMessageList(@NotNull List<MessageListResponseBean> messageList);

        void onMessageNum(@NotNull MessageNumResponseBean messageNumResponseBean);

        void onDelMessage(@NotNull List<NoResponseBean> noList);

        /**
         * One failure callback is shared by all three requests, so the view cannot tell from it
         * which request failed.
         */
        void onMessageFailed(@NotNull String error);
    }
}
