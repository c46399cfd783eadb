package com.lordaza.sdk.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordaza.sdk.contract.InstallContract;
import com.lordaza.sdk.model.bean.PopularizeRequestBean;
import com.lordaza.sdk.presenter.base.BasePresenter;
import com.lordaza.sdk.utils.Constant;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InstallPresenterImpl extends BasePresenter<InstallContract.InstallView> implements InstallContract.InstallPresenter {

    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void submitReferrer(PopularizeRequestBean bean) {
        post("sdk/submitReferrer", bean, true);
    }

    @Override
    public void submitCpa(PopularizeRequestBean bean) {
        post("sdk/submitCpa", bean, false);
    }

    private void post(String path, PopularizeRequestBean bean, final boolean referrer) {
        Request request = new Request.Builder()
                .url(Constant.BASE_URL + path)
                .post(RequestBody.create(Constant.JSON, gson.toJson(bean)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject reply = gson.fromJson(response.body().string(), JsonObject.class);
                    int status = reply != null && reply.has("status") ? reply.get("status").getAsInt() : response.code();
                    if (response.isSuccessful() && status == 0) {
                        succeed(referrer);
                    } else {
                        String message = reply != null && reply.has("message") && !reply.get("message").isJsonNull()
                                ? reply.get("message").getAsString() : response.message();
                        fail(status, message);
                    }
                } catch (RuntimeException e) {
                    fail(response.code(), String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void succeed(final boolean referrer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InstallContract.InstallView view = getView();
                if (view == null) {
                    return;
                }
                if (referrer) {
                    view.onSubmitReferrer();
                } else {
                    view.onSubmitCpa();
                }
            }
        });
    }

    private void fail(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InstallContract.InstallView view = getView();
                if (view != null) {
                    view.onError(code);
                    view.showTipMsg(message);
                }
            }
        });
    }
}
