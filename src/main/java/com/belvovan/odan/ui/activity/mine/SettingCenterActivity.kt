/*
 * The screen's only action is logging out. The exit button is visible when the login pref is true,
 * and pressing it asks the presenter to log out. When the presenter reports success, the local
 * user data is cleared, an ExitLoginEvent carrying 0 is posted and the screen closes.
 */
package com.belvovan.odan.ui.activity.mine

import android.view.View
import android.widget.Button
import app.contract.ExitLoginContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.ExitLoginPresenterImpl
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.ExitLoginEvent
import org.greenrobot.eventbus.EventBus

/** Settings, opened from MyFragment: log out (shown only while logged in). */
class SettingCenterActivity :
    BaseMvpActivity<ExitLoginContract.ExitLoginView, ExitLoginContract.ExitLoginVPresenter>(),
    ExitLoginContract.ExitLoginView {

    override fun createPresenter(): ExitLoginContract.ExitLoginVPresenter = ExitLoginPresenterImpl()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_setting_center
    }

    override fun initData() {
    }

    override fun initView() {
        val exitButton = findViewById<Button>(R.id.btn_setting_exit_login)
        // Read once in initView, so a login change made while this screen is open does not update
        // the button.
        exitButton.visibility = if (SharedPrefsUtils.get("login", false) as Boolean) View.VISIBLE else View.GONE
        exitButton.setOnClickListener { mPresenter.exitLogin(BaseRequest()) }
    }

    override fun start() {
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.setting_center)
    }

    override fun onExitLogin(noList: List<NoResponseBean>) {
        // Cleared before the event is posted, so subscribers to ExitLoginEvent already find the
        // logged-out prefs.
        AppUtils.clearUserData()
        EventBus.getDefault().post(ExitLoginEvent(0))
        finish()
    }
}
