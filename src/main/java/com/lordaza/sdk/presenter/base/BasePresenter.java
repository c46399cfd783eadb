/*
 * Holds one view reference for presenter subclasses. attachView stores the view and derives
 * mContext from it: the view itself if it is an Activity, the view's getContext() if it is a View,
 * and null otherwise.
 */
package com.lordaza.sdk.presenter.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;

import com.lordaza.sdk.contract.base.BaseViewContract;

public class BasePresenter<V extends BaseViewContract> {

    private V viewRef;

    protected Context mContext;

    @UiThread
    public void attachView(V view) {

        viewRef = view;
        mContext = getContext();  //获取view的上下文
    }

    @Nullable
    @UiThread
    public V getView() {  //每个presenter的子类都需要获得Activity或者View的引用

        return viewRef;

    }

    @UiThread
    public void detachView() {

        if (viewRef != null) {

            viewRef = null;

        }

    }


    public Context getContext() {  //获取上下文

        // RealRupiazoneSdk and RupiazoneReceiver are neither an Activity nor a View, so presenters
        // attached to them get a null mContext.
        if (getView() instanceof Activity) {
            return (Context) getView();
        } else if (getView() instanceof View) {
            return ((View) getView()).getContext();
        }
        return null;
    }

}
