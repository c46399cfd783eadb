/*
 * Logs in with a phone number and an SMS code passed in through the launching Intent, and shows a
 * loading indicator while the presenter sends the request. initData must run before start, because
 * start sends the values read there together with a client_id taken from shared preferences. The
 * check_status in the reply decides the next step: 0 sends the same request again; 1 marks the
 * user as logged in, saves their data, posts LoginEvent and closes the screen; 2 or 3 pass the
 * phone number and code on to AuthenticationFailActivity.
 */
package com.belvovan.odan.ui.activity.login.codelogin

import android.annotation.SuppressLint
import android.os.Bundle
import app.cloud.MCache
import app.contract.VerificationCodeContract
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import event.LoginEvent
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.presenter.VerificationCodePresenterImpl
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.widget.indicators.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus

class AuthenticationActivity :
    BaseMvpActivity<VerificationCodeContract.VerificationCodeView, VerificationCodeContract.VerificationCodePresenter>(),
    VerificationCodeContract.VerificationCodeView {
    override fun createPresenter(): VerificationCodeContract.VerificationCodePresenter = VerificationCodePresenterImpl()

    private var phoneNo = ""
    private var smsCode = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_authentication
    }

    override fun initData() {
        // Both extras are required: if either one is missing, the !! throws a NullPointerException
        // and the activity fails to start.
        phoneNo = intent.getStringExtra("PhoneTypeNumber")!!
        smsCode = intent.getStringExtra("SmsCode")!!
    }

    @SuppressLint("SetTextI18n")
    override fun start() {
        findViewById<AVLoadingIndicatorView>(R.id.avAuthenticationView).show()
        val client_id = SharedPrefsUtils.get("client_id", "") as String
        mPresenter.smsCodeLogin(VerifyCodeLoginRequestBean(phoneNo, smsCode, client_id))
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return false
    }

    override fun onSmsCodeLogin(smsCodeLoginResponseBean: SmsCodeLoginResponseBean) {
        when (smsCodeLoginResponseBean.check_status) {
            // Status 0 sends the same phone number and code again, with client_id read fresh from
            // shared preferences. Every further 0 reply repeats this, so the request keeps being
            // sent until another status arrives.
            0 -> {
                val client_id = SharedPrefsUtils.get("client_id", "") as String
                mPresenter.smsCodeLogin(VerifyCodeLoginRequestBean(phoneNo, smsCode, client_id))
            }
            1 -> {
                // loggedIn is set before the user data is saved and before LoginEvent is posted.
                // Listeners of the event therefore see both.
                MCache.loggedIn = true
                AppUtils.saveUserData(smsCodeLoginResponseBean.data)
                val loginEvent = LoginEvent()
                EventBus.getDefault().post(loginEvent)
                finish()
            }
            // These keys are the same ones that initData reads, and AuthenticationFailActivity
            // reads them back the same way. This screen stays open underneath it.
            2,
            3 -> {
                val bundle = Bundle()
                bundle.putString("PhoneTypeNumber", phoneNo)
                bundle.putString("SmsCode", smsCode)
                startActivity(AuthenticationFailActivity::class.java, bundle)
            }
            else -> {
            }
        }
    }

    override fun onGetSmsLoginCode(smsLoginCodeResponseBean: SmsLoginCodeResponseBean) {

    }

    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<AVLoadingIndicatorView>(R.id.avAuthenticationView).hide()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun useEventBus(): Boolean {
        return false
    }

}
