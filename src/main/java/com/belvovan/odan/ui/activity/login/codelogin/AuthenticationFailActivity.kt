/*
 * Shown after an SMS-code login fails, with the phone number and code taken from the Intent
 * extras, and offers two ways forward. One button opens a messaging app addressed to the phone
 * number, with the code filled in as the message text. The other link opens LoginPhoneCodeActivity
 * and posts KillActivityEvent on the default EventBus. The presenter is created, but none of its
 * view callbacks do anything here.
 */
package com.belvovan.odan.ui.activity.login.codelogin

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import app.contract.VerificationCodeContract
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import event.KillActivityEvent
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.presenter.VerificationCodePresenterImpl
import org.greenrobot.eventbus.EventBus

class AuthenticationFailActivity :
    BaseMvpActivity<VerificationCodeContract.VerificationCodeView, VerificationCodeContract.VerificationCodePresenter>(),
    VerificationCodeContract.VerificationCodeView {
    override fun createPresenter(): VerificationCodeContract.VerificationCodePresenter = VerificationCodePresenterImpl()

    private var phoneNo = ""
    private var smsCode = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_authentication_fail
    }

    override fun initData() {
        phoneNo = intent.getStringExtra("PhoneTypeNumber")!!
        smsCode = intent.getStringExtra("SmsCode")!!
    }

    @SuppressLint("SetTextI18n")
    override fun start() {
        findViewById<Button>(R.id.btnReSend).setOnClickListener {
            // ACTION_SENDTO with an smsto: URI is answered only by apps that send messages, and
            // the sms_body extra fills in the text. For example, phone number 0812 gives the URI
            // smsto:0812.
            val uri = Uri.parse("smsto:" + phoneNo)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", smsCode)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvChangeNumber).setOnClickListener {
            // The new login screen is started first, and the event is posted after that on the
            // default bus.
            startActivity(LoginPhoneCodeActivity::class.java)
            EventBus.getDefault().post(KillActivityEvent())
        }
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return false
    }

    override fun onSmsCodeLogin(smsCodeLoginResponseBean: SmsCodeLoginResponseBean) {

    }

    override fun onGetSmsLoginCode(smsLoginCodeResponseBean: SmsLoginCodeResponseBean) {

    }

    override fun initView() {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun useEventBus(): Boolean {
        return false
    }

}
