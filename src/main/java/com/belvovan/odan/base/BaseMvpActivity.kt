/*
 * Activity base that pairs a screen with its presenter and implements IView with a loading dialog
 * and toasts. onCreate creates and attaches the presenter before the base onCreate runs, so the
 * setup hooks can already use it. onDestroy detaches the presenter.
 */
package com.belvovan.odan.base

import android.os.Bundle
import app.common.ToastUtils
import com.belvovan.odan.widget.LoadingDialog
import com.klik.dana.cpt.cair.fbads.ids.R

abstract class BaseMvpActivity<V : IView, P : IPresenter<V>> : BaseActivity(), IView {

    lateinit var mPresenter: P

    abstract fun createPresenter(): P

    fun getPresenter(): P = mPresenter

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        // The cast is unchecked, so a subclass that does not implement V fails only when the
        // presenter later uses the view.
        mPresenter.attachView(this as V)
        // Must come after attachView, because BaseActivity.onCreate runs initData, initView and
        // start, which may use mPresenter.
        super.onCreate(savedInstanceState)
    }

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun showMessage(msg: String?) {
        // Null or empty messages are dropped, so a reply without text shows no toast.
        if (!msg.isNullOrEmpty()) ToastUtils.showToast(this, msg)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showDefaultMsg(msg: String) {
        ToastUtils.showToast(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
