/*
 * Presenter base holding a view and a model. attachView stores the view and builds the model
 * through createModel. detachView lets the model drop its subscriptions and releases the view.
 */
package com.belvovan.odan.base;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<V> {
    protected M mModel;
    protected V mView;

    public abstract M createModel();

    @Override
    public void attachView(V view) {
        mView = view;
        // A fresh model is created on every attach, replacing the previous one.
        mModel = createModel();
    }

    @Override
    public void detachView() {
        if (mModel != null) {
            mModel.onDetach();
        }
        // mModel stays set, so getModel still returns it, while getView returns null until the
        // next attach.
        mView = null;
    }

    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }
}
