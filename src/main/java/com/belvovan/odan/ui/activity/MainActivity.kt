package com.belvovan.odan.ui.activity

import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import app.contract.LoginContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.presenter.LoginPresenterImpl
import com.belvovan.odan.ui.activity.login.codelogin.LoginPhoneCodeActivity
import com.belvovan.odan.ui.fragment.HomeFragment
import com.belvovan.odan.ui.fragment.MessageFragment
import com.belvovan.odan.ui.fragment.MyFragment
import com.belvovan.odan.utils.AppUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.AttestStatusChangedEvent
import event.ExitLoginEvent
import event.MessageNumEvent
import event.RefreshIdentityUIEvent
import event.RequireLoginEvent
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseMvpActivity<LoginContract.LoginView, LoginContract.LoginPresenter>(), LoginContract.LoginView,
    View.OnClickListener {

    private val tabTags = arrayOf("home", "message", "my")

    override fun attachLayoutRes(): Int = R.layout.activity_main

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun useEventBus(): Boolean = true

    override fun createPresenter(): LoginContract.LoginPresenter = LoginPresenterImpl()

    override fun initData() {
    }

    override fun initView() {
        super.initView()
        mMainHomeTv.setOnClickListener(this)
        mMainMessageTv.setOnClickListener(this)
        mMainMyTv.setOnClickListener(this)
        // All three tabs are added at once so the messages tab fetches its unread count at start.
        if (supportFragmentManager.findFragmentByTag(tabTags[0]) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mMainContentFl, HomeFragment(), tabTags[0])
                .add(R.id.mMainContentFl, MessageFragment.getInstance(), tabTags[1])
                .add(R.id.mMainContentFl, MyFragment.getInstance(), tabTags[2])
                .commitNow()
        }
        showTab(0)
    }

    override fun start() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mMainHomeTv -> showTab(0)
            R.id.mMainMessageTv -> showTab(1)
            R.id.mMainMyTv -> showTab(2)
        }
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabTags.forEachIndexed { i, tag ->
            val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: return@forEachIndexed
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNowAllowingStateLoss()
        arrayOf<TextView>(mMainHomeTv, mMainMessageTv, mMainMyTv).forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorBlue else R.color.colorDarkGrey))
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequireLoginEvent(event: RequireLoginEvent) {
        startActivity(LoginPhoneCodeActivity::class.java)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNumEvent(event: MessageNumEvent) {
        mMainMessageNumTv.text = event.num.toString()
        mMainMessageNumTv.visibility = if (event.num > 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttestStatusChangedEvent(event: AttestStatusChangedEvent) {
        mPresenter.onTokenLogin(BaseRequest())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitLoginEvent(event: ExitLoginEvent) {
        AppUtils.clearUserData()
        mMainMessageNumTv.visibility = View.GONE
    }

    override fun loginTokenSuccess(userInfoResponseBean: UserInfoResponseBean) {
        AppUtils.saveUserData(userInfoResponseBean)
        EventBus.getDefault().post(RefreshIdentityUIEvent())
    }

    override fun loginAccountKitSuccess(userInfoResponseBean: UserInfoResponseBean) {
    }

    override fun loginByCashSuccess(userInfoResponseBean: UserInfoResponseBean) {
    }
}
