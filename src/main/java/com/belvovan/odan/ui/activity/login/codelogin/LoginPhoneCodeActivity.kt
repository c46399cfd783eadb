/*
 * Acts as the view of two presenters: the base class owns the verification-code presenter, while
 * loginPresenter is created here, attached in initData and detached in onDestroy. Pressing next
 * stores the trimmed number in phoneNo and starts one of three login paths. The Account Kit path
 * returns through onActivityResult, which sends the authorization code with phoneNo to
 * loginPresenter. Each successful login saves the user and posts a LoginEvent. The screen finishes
 * only when it receives that event, whichever screen posted it.
 */
package com.belvovan.odan.ui.activity.login.codelogin

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.contract.LoginContract
import app.contract.VerificationCodeContract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.CashkilatLoginRequestBean
import com.belvovan.odan.mvp.model.bean.FacebookLoginRequestBean
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeRequestBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.presenter.LoginPresenterImpl
import com.belvovan.odan.mvp.presenter.VerificationCodePresenterImpl
import com.belvovan.odan.ui.activity.login.MyAdvancedUIManager
import com.belvovan.odan.ui.activity.login.RegisterActivity
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.BaseUIManager
import com.facebook.accountkit.ui.ButtonType
import com.facebook.accountkit.ui.LoginType
import com.facebook.accountkit.ui.TextPosition
import com.klik.dana.cpt.cair.fbads.ids.R
import com.lordaza.sdk.main.RupiazoneSdk
import event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The login entry. The pref appLoginType (stored by SplashActivity from the config) picks the path:
 * 1 Account Kit, 2 CashKilat, anything else the SMS code of LoginSendSmsCodeActivity.
 */
class LoginPhoneCodeActivity :
    BaseMvpActivity<VerificationCodeContract.VerificationCodeView, VerificationCodeContract.VerificationCodePresenter>(),
    VerificationCodeContract.VerificationCodeView, LoginContract.LoginView {

    companion object {
        /**
         * Request code that lets onActivityResult tell the Account Kit result apart from any other
         * result.
         */
        const val ACCOUNT_KIT_REQUEST = 1
    }

    /**
     * Created eagerly, but its callbacks reach this screen only between attachView in initData and
     * detachView in onDestroy.
     */
    private val loginPresenter = LoginPresenterImpl()
    /**
     * Kept as a field because the Account Kit path needs the number again in onActivityResult,
     * after the other activity returns.
     */
    private var phoneNo = ""

    override fun createPresenter(): VerificationCodeContract.VerificationCodePresenter = VerificationCodePresenterImpl()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_phone_code
    }

    override fun initData() {
        loginPresenter.attachView(this)
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_login_next).setOnClickListener {
            phoneNo = findViewById<EditText>(R.id.et_login_phone).text.toString().trim()
            if (phoneNo.isEmpty()) {
                showMessage(getString(R.string.login_phone_empty))
            } else {
                // Defaults to 0 when the pref was never stored, which falls to the SMS code
                // branch. For example, a stored 2 calls loginByCashKilat with the partner token
                // and the typed number.
                when (SharedPrefsUtils.get("appLoginType", 0) as Int) {
                    1 -> loginByAccountKit()
                    2 -> loginPresenter.loginByCashKilat(CashkilatLoginRequestBean(cashKilatToken(), phoneNo))
                    else -> mPresenter.getSmsLoginCode(SmsLoginCodeRequestBean(phoneNo))
                }
            }
        }
        findViewById<TextView>(R.id.tv_login_register).setOnClickListener {
            startActivity(RegisterActivity::class.java)
        }
    }

    override fun start() {
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.login_title)
    }

    override fun useEventBus() = true

    private fun loginByAccountKit() {
        // ResponseType.CODE makes the returned result carry an authorization code, which
        // onActivityResult forwards together with phoneNo.
        val builder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.CODE)
        builder.setUIManager(MyAdvancedUIManager(ButtonType.NEXT, ButtonType.SEND, LoginType.PHONE, TextPosition.ABOVE_BODY, BaseUIManager.THEME_ID_NOT_SET))
        val intent = Intent(this, AccountKitActivity::class.java)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build())
        // The result comes back to onActivityResult tagged with ACCOUNT_KIT_REQUEST.
        startActivityForResult(intent, ACCOUNT_KIT_REQUEST)
    }

    /** The partner app's token for this app (keyed by the SDK app key of the manifest). */
    private fun cashKilatToken(): String {
        // The app key is read from the application's manifest meta-data. A missing entry yields an
        // empty key, which is still passed to the SDK.
        val appKey = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.lordaza.rupiazone.appKey") ?: ""
        return RupiazoneSdk.client().getUtmSourceToken(this, appKey)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are left to the base class.
        if (requestCode != ACCOUNT_KIT_REQUEST) return
        // A result without data or without the result parcel is ignored.
        val result = data?.getParcelableExtra<AccountKitLoginResult>(AccountKitLoginResult.RESULT_KEY) ?: return
        val error = result.error
        val code = result.authorizationCode
        // An error is shown first; a cancelled flow, or one that returned no code, is dropped
        // without a message.
        if (error != null) {
            showMessage(error.userFacingMessage)
        } else if (!result.wasCancelled() && code != null) {
            loginPresenter.loginByAccountKit(FacebookLoginRequestBean(code, phoneNo))
        }
    }

    override fun onGetSmsLoginCode(smsLoginCodeResponseBean: SmsLoginCodeResponseBean) {
        val bundle = Bundle()
        // The number and code from the response go to the next screen under these two keys.
        bundle.putString("PhoneTypeNumber", smsLoginCodeResponseBean.phoneNo)
        bundle.putString("SmsCode", smsLoginCodeResponseBean.smsCode)
        startActivity(LoginSendSmsCodeActivity::class.java, bundle)
    }

    /**
     * Left empty: the SMS code login finishes on LoginSendSmsCodeActivity, and its LoginEvent
     * closes this screen through onLoginEvent.
     */
    override fun onSmsCodeLogin(smsCodeLoginResponseBean: SmsCodeLoginResponseBean) {
    }

    override fun loginTokenSuccess(userInfoResponseBean: UserInfoResponseBean) {
    }

    override fun loginAccountKitSuccess(userInfoResponseBean: UserInfoResponseBean) {
        loginSuccess(userInfoResponseBean)
    }

    override fun loginByCashSuccess(userInfoResponseBean: UserInfoResponseBean) {
        loginSuccess(userInfoResponseBean)
    }

    /**
     * Does not call finish itself. The posted LoginEvent comes back to onLoginEvent, the same
     * route as a login done on another screen.
     */
    private fun loginSuccess(user: UserInfoResponseBean) {
        AppUtils.saveUserData(user)
        EventBus.getDefault().post(LoginEvent())
    }

    /** Any login (this screen's or the SMS-code one) closes the entry. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initData, so loginPresenter holds no view once the screen is
        // destroyed.
        loginPresenter.detachView()
    }
}
