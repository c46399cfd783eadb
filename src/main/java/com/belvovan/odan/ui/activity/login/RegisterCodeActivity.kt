/*
 * Takes the phone number and password from the starting intent and asks the presenter to send a
 * verification code. It then registers or logs in with the code the user types. Both submit
 * buttons read that code through readCode, so no request goes out with an empty code. On success
 * both paths save the user data, post a LoginEvent and close the screen; only registration also
 * reports to RupiazoneSdk.
 */
package com.belvovan.odan.ui.activity.login

import android.widget.Button
import android.widget.EditText
import app.contract.RegisterContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeResponseBean
import com.belvovan.odan.mvp.presenter.RegisterPresenterImpl
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import com.lordaza.sdk.main.RupiazoneSdk
import com.lordaza.sdk.utils.SPUtils
import event.LoginEvent
import org.greenrobot.eventbus.EventBus

/** Registration step two (phoneNo and password from RegisterActivity): get a code, then register or log in with it. */
class RegisterCodeActivity :
    BaseMvpActivity<RegisterContract.RegisterView, RegisterContract.RegisterPresenter>(),
    RegisterContract.RegisterView {

    private var phoneNo = ""
    private var password = ""

    override fun createPresenter(): RegisterContract.RegisterPresenter = RegisterPresenterImpl()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_register_code
    }

    override fun initData() {
        // Both extras must be present: the !! throws if the starting intent lacks either one.
        phoneNo = intent.getStringExtra("phoneNo")!!
        password = intent.getStringExtra("password")!!
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_register_get_code).setOnClickListener {
            mPresenter.getVerifyCode(VerifyCodeRequestBean(phoneNo))
        }
        findViewById<Button>(R.id.btn_register_submit).setOnClickListener {
            val code = readCode()
            if (code.isNotEmpty()) {
                mPresenter.register(MobileRegisterRequestBean(phoneNo, password, code))
            }
        }
        findViewById<Button>(R.id.btn_register_code_login).setOnClickListener {
            val code = readCode()
            if (code.isNotEmpty()) {
                // client_id is the value AppUtils.saveUserData stored at an earlier login. If it
                // was never stored, an empty string is sent.
                val clientId = SharedPrefsUtils.get("client_id", "") as String
                mPresenter.loginByPhoneSms(VerifyCodeLoginRequestBean(phoneNo, code, clientId))
            }
        }
    }

    private fun readCode(): String {
        // The input is trimmed, so a code made only of spaces counts as empty, shows the message
        // and blocks the request.
        val code = findViewById<EditText>(R.id.et_register_code).text.toString().trim()
        if (code.isEmpty()) {
            showMessage(getString(R.string.register_code_empty))
        }
        return code
    }

    override fun start() {
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.register_code_title)
    }

    /**
     * The response bean is not read; the user only gets a confirmation that the code was sent.
     */
    override fun onVerifyCode(verifyCodeResponseBean: VerifyCodeResponseBean) {
        showMessage(getString(R.string.register_code_sent))
    }

    override fun registerSuccess(userInfoResponseBean: UserInfoResponseBean) {
        AppUtils.saveUserData(userInfoResponseBean)
        // Posted after the prefs are saved, so any subscriber reading them finds the new user.
        // LoginPhoneCodeActivity finishes itself on this event.
        EventBus.getDefault().post(LoginEvent())
        // The advToken is the sdk_token RupiazoneReceiver stored from the install referrer.
        RupiazoneSdk.client().registerSuc(SPUtils.get("sdk_token", "") as String)
        finish()
    }

    /**
     * Same as registerSuccess, but without the SDK report.
     */
    override fun onLoginByPhoneSms(userInfoResponseBean: UserInfoResponseBean) {
        AppUtils.saveUserData(userInfoResponseBean)
        EventBus.getDefault().post(LoginEvent())
        finish()
    }
}
