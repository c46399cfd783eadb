/*
 * Shows a verification code and a phone number taken from the launching intent. From there the
 * user can open an SMS app to send that code to the number, or go on to AuthenticationActivity
 * with the same two values. initView reads the fields that initData fills, so initData has to run
 * first. The presenter is created but never called here, and both of its result callbacks are
 * empty. A KillActivityEvent posted on the event bus closes the screen.
 */
package com.belvovan.odan.ui.activity.login.codelogin

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.contract.VerificationCodeContract
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.presenter.VerificationCodePresenterImpl
import com.belvovan.odan.widget.LoadingDialog
import event.KillActivityEvent
import org.greenrobot.eventbus.Subscribe

class LoginSendSmsCodeActivity :
    BaseMvpActivity<VerificationCodeContract.VerificationCodeView, VerificationCodeContract.VerificationCodePresenter>(),
    VerificationCodeContract.VerificationCodeView {
    /**
     * Read from the "PhoneTypeNumber" extra; it is the SMS recipient and is passed on to the next
     * screen.
     */
    private var phoneNo = ""
    private var smsCode = ""

    override fun useEventBus() = true

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_sendsms_code
    }

    override fun start() {
    }

    override fun createPresenter(): VerificationCodeContract.VerificationCodePresenter {
        return VerificationCodePresenterImpl()
    }

    override fun initData() {
        // The !! makes startup throw NullPointerException if either extra is absent, so both
        // strings must be supplied by the caller.
        phoneNo = intent.getStringExtra("PhoneTypeNumber")!!
        smsCode = intent.getStringExtra("SmsCode")!!
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        this.findViewById<TextView>(R.id.tvVerificationCode).text = "$smsCode"
        // The number is only shown with a +62 prefix, so "812345" displays as "+62  812345" while
        // the smsto: URI uses the bare value.
        this.findViewById<TextView>(R.id.tvSendPhoneNumber).text = "+62  $phoneNo"

        clickListener()
    }

    private fun clickListener(){
        this.findViewById<Button>(R.id.btnCopyAndSend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the SMS app with the code prefilled for the phone number
                val smsToUri = Uri.parse("smsto:$phoneNo")
                val sendIntent = Intent(
                    Intent.ACTION_SENDTO,
                    smsToUri
                )
                // "sms_body" is the extra messaging apps commonly read to prefill the message
                // text.
                sendIntent.putExtra("sms_body", smsCode)
                startActivity(sendIntent)
            }
        })

        this.findViewById<Button>(R.id.btnHasSend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val mBundle = Bundle()
                mBundle.putString("PhoneTypeNumber",phoneNo)
                mBundle.putString("SmsCode",smsCode)
                // Reuses the same extra keys this screen reads in initData.
                startActivity(AuthenticationActivity::class.java, mBundle)
            }
        })
    }

    override fun enableFullScreen() = false

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun showLoading() {
        LoadingDialog.show(this@LoginSendSmsCodeActivity, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    //    关闭页面
    @Subscribe
    fun onKillActivityEvent(event: KillActivityEvent) {
        // Closes this screen for any KillActivityEvent, whatever it carries.
        finish()
    }

    /**
     * Empty because this screen makes no presenter requests.
     */
    override fun onGetSmsLoginCode(smsLoginCodeResponseBean: SmsLoginCodeResponseBean) {
    }

    override fun onSmsCodeLogin(smsCodeLoginResponseBean: SmsCodeLoginResponseBean) {
    }
}
