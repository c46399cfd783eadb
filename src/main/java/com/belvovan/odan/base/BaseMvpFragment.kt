/*
 * Fragment base mirroring BaseMvpActivity. onCreateView creates and attaches a presenter, then
 * inflates the subclass layout. onViewCreated optionally registers with EventBus and runs initView
 * and lazyLoad. onDestroyView unregisters and detaches the presenter. It implements IView with the
 * loading dialog and toasts, and offers helpers to start activities and wire a BGARefreshLayout.
 */
package com.belvovan.odan.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import app.common.ToastUtils
import com.belvovan.odan.widget.LoadingDialog
import com.klik.dana.cpt.cair.fbads.ids.R
import org.greenrobot.eventbus.EventBus

abstract class BaseMvpFragment<V : IView, P : IPresenter<V>> : Fragment(), IView,
    BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Nullable because it is only assigned in onCreateView; before that it is null.
     */
    var mPresenter: P? = null

    abstract fun createPresenter(): P

    abstract fun attachLayoutRes(): Int

    abstract fun lazyLoad()

    open fun useEventBus(): Boolean = false

    open fun initView(view: View) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mPresenter = createPresenter()
        // A new presenter is created each time the view is created, and attachView builds a fresh
        // model with it.
        mPresenter?.attachView(this as V)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(attachLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
        // Runs every time the view is created, not once per fragment, so the data is loaded again
        // after each view recreation.
        lazyLoad()
    }

    fun launchActivity(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(activity, clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    fun initRefreshLayout(refreshLayout: BGARefreshLayout) {
        refreshLayout.setDelegate(this)
        refreshLayout.setRefreshViewHolder(BGANormalRefreshViewHolder(activity, true))
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {}

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean = false

    override fun showLoading() {
        // Requires the fragment to be attached, since activity is null otherwise and the !!
        // throws.
        LoadingDialog.show(activity!!, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun showMessage(msg: String?) {
        if (!msg.isNullOrEmpty()) ToastUtils.showToast(activity!!, msg)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(activity!!, errorMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useEventBus()) {
            // Pairs with the registration in onViewCreated, so useEventBus must return the same
            // value in both places.
            EventBus.getDefault().unregister(this)
        }
        // The presenter is detached together with the view, matching its creation in onCreateView.
        mPresenter?.detachView()
    }
}
