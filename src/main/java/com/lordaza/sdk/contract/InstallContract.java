package com.lordaza.sdk.contract;

import com.lordaza.sdk.contract.base.BaseViewContract;
import com.lordaza.sdk.model.bean.PopularizeRequestBean;

public interface InstallContract {

    interface InstallView extends BaseViewContract {
        void onError(int code);

        void onSubmitReferrer();

        void onSubmitCpa();

        void showTipMsg(String str);
    }

    interface InstallPresenter {
        void submitReferrer(PopularizeRequestBean bean);

        void submitCpa(PopularizeRequestBean bean);
    }
}
