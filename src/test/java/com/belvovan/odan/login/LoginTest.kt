/*
 * Tests for signing in, registering, refreshing the user by token and signing out. They drive the
 * login screens through their views and follow the intents each tap queues. They also reach into
 * the server's backend for SMS codes and its stored user state, and wire up content providers for
 * the third-party sign-in modes chosen by the stored "appLoginType". Login state is checked in
 * SharedPrefsUtils, MCache and the main screen's "mine" tab.
 */
package com.belvovan.odan.login

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.cloud.MCache
import com.belvovan.odan.AppTest
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.login.MyAdvancedUIManager
import com.belvovan.odan.ui.activity.login.RegisterActivity
import com.belvovan.odan.ui.activity.login.RegisterCodeActivity
import com.belvovan.odan.ui.activity.login.codelogin.AuthenticationActivity
import com.belvovan.odan.ui.activity.login.codelogin.AuthenticationFailActivity
import com.belvovan.odan.ui.activity.login.codelogin.LoginPhoneCodeActivity
import com.belvovan.odan.ui.activity.login.codelogin.LoginSendSmsCodeActivity
import com.belvovan.odan.ui.activity.mine.SettingCenterActivity
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.facebook.accountkit.internal.AccountKitInitProvider
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.AccountKitServiceStandIn
import com.klik.dana.cpt.cair.fbads.ids.R
import event.AttestStatusChangedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import partner.ChannelProvider
import standin.Backend

class LoginTest : AppTest() {

    /**
     * Returns null rather than throwing when no toast has appeared yet, so it can be polled inside
     * await.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_prompt)?.text?.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun screen(intent: Intent) = intent.component!!.className

    /** The code the stand-in sent by SMS for a registration. */
    private fun sentCode(phone: String): String {
        // The code map is a private field of Backend, so it is read by reflection.
        val codes = Backend::class.java.getDeclaredField("verifyCodes").apply { isAccessible = true }
        // A phone with no code yet gives an empty string, which lets callers poll until a code
        // exists.
        return (codes.get(server.backend) as Map<*, *>)[phone] as String? ?: ""
    }

    /** SMS-code login from the "mine" tab through the reverse-SMS confirmation. */
    @Test
    fun smsCodeLogin() {
        val phone = newPhone()
        // Clears the in-memory login flag so the main screen starts logged out.
        MCache.loggedIn = false
        val main = launch(MainActivity::class.java).get()
        main.click(R.id.mMainMyTv)
        main.click(R.id.mNicknameTv)
        assertEquals(LoginPhoneCodeActivity::class.java.name, screen(nextStarted(main)))
        val entry = launch(LoginPhoneCodeActivity::class.java).get()
        entry.type(R.id.et_login_phone, phone)
        entry.click(R.id.btn_login_next)
        val sendIntent = nextStarted(entry)
        // The code screen passes both the code and the number to text it to as extras, and later
        // screens reuse them.
        val code = sendIntent.getStringExtra("SmsCode")!!
        val send = launch(LoginSendSmsCodeActivity::class.java, sendIntent.extras).get()
        assertEquals(code, send.text(R.id.tvVerificationCode))
        send.click(R.id.btnCopyAndSend)
        val sms = nextStarted(send)
        // The user sends the code by SMS from their own phone, so the app opens a SENDTO intent
        // addressed to that number with the code as its body.
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals(Uri.parse("smsto:" + sendIntent.getStringExtra("PhoneTypeNumber")), sms.data)
        assertEquals(code, sms.getStringExtra("sms_body"))
        send.click(R.id.btnHasSend)
        val auth = launch(AuthenticationActivity::class.java, nextStarted(send).extras).get()
        // Marks the code as received from this phone; the authentication screen, which is already
        // running, finishes only after this.
        assertTrue(server.markSmsReceived(phone, code))
        await { auth.isFinishing }
        assertTrue(SharedPrefsUtils["login", false] as Boolean)
        // The token saved on the device must equal the token the server holds for this user.
        assertEquals(server.state(phone)!!.getAsJsonObject("user")["token"].asString, SharedPrefsUtils["token", ""])
        assertTrue(MCache.loggedIn)
        // A successful login also closes the phone-entry screen that started the flow.
        assertTrue(entry.isFinishing)
        assertEquals(phone, main.text(R.id.mPhoneNumTv))
    }

    /** An empty phone stays; a wrong code opens the fail screen, whose "change number" closes the code screen. */
    @Test
    fun smsLoginRefusals() {
        val entry = launch(LoginPhoneCodeActivity::class.java).get()
        entry.click(R.id.btn_login_next)
        assertEquals(entry.getString(R.string.login_phone_empty), toast())
        assertNull(shadowOf(entry).nextStartedActivity)
        // This code was never sent by SMS, so authentication fails right away.
        val extras = Bundle().apply { putString("PhoneTypeNumber", newPhone()); putString("SmsCode", "0000000") }
        val send = launch(LoginSendSmsCodeActivity::class.java, extras).get()
        val auth = launch(AuthenticationActivity::class.java, extras).get()
        val failIntent = nextStarted(auth)
        assertEquals(AuthenticationFailActivity::class.java.name, screen(failIntent))
        val fail = launch(AuthenticationFailActivity::class.java, failIntent.extras).get()
        fail.click(R.id.btnReSend)
        // Resend reopens the SMS intent with the same code as its body.
        assertEquals("0000000", nextStarted(fail).getStringExtra("sms_body"))
        fail.click(R.id.tvChangeNumber)
        assertEquals(LoginPhoneCodeActivity::class.java.name, screen(nextStarted(fail)))
        // Choosing "change number" also closes the send-code screen that was opened earlier.
        assertTrue(send.isFinishing)
        assertFalse(SharedPrefsUtils["login", false] as Boolean)
    }

    /** Registration from the login entry saves the user and posts LoginEvent (the CPA report: sdk/InstallTrackingTest). */
    @Test
    fun register() {
        val phone = newPhone()
        val entry = launch(LoginPhoneCodeActivity::class.java).get()
        entry.click(R.id.tv_login_register)
        assertEquals(RegisterActivity::class.java.name, screen(nextStarted(entry)))
        val reg = launch(RegisterActivity::class.java).get()
        reg.type(R.id.et_phonenumber, phone)
        // Both password fields match, so the next tap moves on to the code screen.
        reg.type(R.id.et_password, "secret1")
        reg.type(R.id.et_repeatpassword, "secret1")
        reg.click(R.id.btn_register_next)
        val codeScreen = launch(RegisterCodeActivity::class.java, nextStarted(reg).extras).get()
        codeScreen.click(R.id.btn_register_get_code)
        await { toast() == codeScreen.getString(R.string.register_code_sent) }
        // The code typed is the one the server stored for this phone.
        codeScreen.type(R.id.et_register_code, sentCode(phone))
        codeScreen.click(R.id.btn_register_submit)
        await { codeScreen.isFinishing }
        assertEquals(phone, SharedPrefsUtils["phoneNo", ""])
        // The custId saved locally must be the one the server assigned.
        assertEquals(server.state(phone)!!.getAsJsonObject("user")["custId"].asInt, SharedPrefsUtils["custId", 0])
        assertTrue(entry.isFinishing)
    }

    /** Mismatched passwords, an empty phone, an empty or wrong code and a taken number are refused; the code logs a known number in. */
    @Test
    fun registerRefusalsAndCodeLogin() {
        val reg = launch(RegisterActivity::class.java).get()
        reg.type(R.id.et_password, "secret1")
        reg.type(R.id.et_repeatpassword, "secret1")
        // With no phone entered, this tap must start nothing.
        reg.click(R.id.btn_register_next)
        reg.type(R.id.et_phonenumber, newPhone())
        // Now the phone is present but the passwords differ.
        reg.type(R.id.et_repeatpassword, "secret2")
        reg.click(R.id.btn_register_next)
        // Started intents queue until they are read, so one null here covers both refused taps
        // above.
        assertNull(shadowOf(reg).nextStartedActivity)
        val phone = newPhone()
        val user = loginNewUser(phone)
        // The number stays registered on the server, but the device no longer holds a user.
        AppUtils.clearUserData()
        val extras = Bundle().apply { putString("phoneNo", phone); putString("password", "secret1") }
        val codeScreen = launch(RegisterCodeActivity::class.java, extras).get()
        codeScreen.click(R.id.btn_register_submit)
        assertEquals(codeScreen.getString(R.string.register_code_empty), toast())
        codeScreen.click(R.id.btn_register_get_code)
        await { sentCode(phone).isNotEmpty() }
        codeScreen.type(R.id.et_register_code, "0000000")
        // The code-login button rejects the wrong code.
        codeScreen.click(R.id.btn_register_code_login)
        await { toast() == "Wrong verification code" }
        codeScreen.type(R.id.et_register_code, sentCode(phone))
        // The correct code still cannot register a number that already exists.
        codeScreen.click(R.id.btn_register_submit)
        await { toast() == "This phone number is already registered" }
        // The same code signs in the existing user, whose custId then gets stored.
        codeScreen.click(R.id.btn_register_code_login)
        await { codeScreen.isFinishing }
        assertEquals(user.custId, SharedPrefsUtils["custId", 0])
        assertTrue(SharedPrefsUtils["login", false] as Boolean)
    }

    /** With appLoginType 1 the entry opens Account Kit's phone entry and signs in with its result. */
    @Test
    fun accountKitSignIn() {
        val phone = newPhone()
        SharedPrefsUtils.put("appLoginType", 1)
        // Registers Account Kit's init provider, which the SDK needs before its activity can open.
        Robolectric.setupContentProvider(AccountKitInitProvider::class.java)
        val kitEntry = launch(LoginPhoneCodeActivity::class.java).get()
        kitEntry.type(R.id.et_login_phone, phone)
        kitEntry.click(R.id.btn_login_next)
        // The entry starts the Account Kit screen for a result, so it is read from the for-result
        // queue.
        val kit = shadowOf(kitEntry).nextStartedActivityForResult
        assertEquals(AccountKitActivity::class.java.name, screen(kit.intent))
        val config = kit.intent.getParcelableExtra<AccountKitConfiguration>(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION)
        assertTrue(config!!.uiManager is MyAdvancedUIManager)
        val kitScreen = launch(kit.intent).get()
        // Waits until the kit screen has built its phone-number field, which shows the
        // configuration was accepted.
        await { kitScreen.findViewById<View?>(com.facebook.accountkit.R.id.com_accountkit_phone_number) != null }
        // Sends a successful result carrying an authorization code back to the entry, which then
        // signs in with it.
        shadowOf(kitEntry).receiveResult(kit.intent, Activity.RESULT_OK, AccountKitServiceStandIn.authorizationCodeResult("kit-code"))
        await { kitEntry.isFinishing }
        assertEquals(phone, SharedPrefsUtils["phoneNo", ""])
    }

    /** With appLoginType 2 the entry signs in with the CashKilat partner token, refused without one. */
    @Test
    fun cashKilatSignIn() {
        val phone = newPhone()
        SharedPrefsUtils.put("appLoginType", 2)
        // The partner's provider is registered under its own authority, and the entry reads the
        // token through it.
        val provider = Robolectric.setupContentProvider(ChannelProvider::class.java, "com.cashkilatindustri.rupiahzone.myprovider")
        val cashEntry = launch(LoginPhoneCodeActivity::class.java).get()
        cashEntry.type(R.id.et_login_phone, phone)
        cashEntry.click(R.id.btn_login_next)
        // With no token row in the provider, sign-in is refused.
        await { toast() == "Sign-in was not completed" }
        // Adds a row with the app key and token; the next tap can then sign in.
        provider.insert(Uri.parse("content://com.cashkilatindustri.rupiahzone.myprovider/channel"),
            ContentValues().apply { put("channelId", "test-app-key"); put("appIdToken", "ck-token") })
        cashEntry.click(R.id.btn_login_next)
        await { cashEntry.isFinishing }
        assertEquals(phone, SharedPrefsUtils["phoneNo", ""])
    }

    /** IdentityCenterActivity and MainActivity (on AttestStatusChangedEvent) refresh the user by token. */
    @Test
    fun tokenRefresh() {
        loginNewUser()
        val api = ApiClient.service()
        api.submitRealName(SubmitRealNameRequestBean("Budi", "3171", "", "", "a", "b", "", "", 0)).blockingFirst()
        val center = launch(IdentityCenterActivity::class.java).get()
        // After the real-name step the centre shows one completed step.
        await { center.text(R.id.mIdentityNum) == "1" }
        assertEquals(2, SharedPrefsUtils["certificationStatus", 0])
        // MainActivity must be running so it can receive the event posted below.
        launch(MainActivity::class.java)
        val contact = EmergencyContactListBean.EmergencyContact("Ani", "081200000001", "sister")
        api.uploadRelation(EmergencyContactListBean(listOf(contact))).blockingFirst()
        // Contacts are uploaded straight to the server, so only this event makes the app fetch the
        // user again.
        EventBus.getDefault().post(AttestStatusChangedEvent())
        // The centre picks up the refreshed user as well, now showing two completed steps.
        await { center.text(R.id.mIdentityNum) == "2" }
        assertEquals(2, SharedPrefsUtils["mobileStatus", 0])
    }

    /** Log out from SettingCenterActivity; MyFragment and MessageFragment show the logged-out state. */
    @Test
    fun logOut() {
        val phone = newPhone()
        loginNewUser(phone)
        val main = launch(MainActivity::class.java).get()
        // Waits for the badge to show first, so the GONE check after logout proves it was hidden
        // and not just unloaded.
        await { main.findViewById<View>(R.id.mMainMessageNumTv).visibility == View.VISIBLE }
        main.click(R.id.mMainMyTv)
        main.click(R.id.mSettingCenterTv)
        assertEquals(SettingCenterActivity::class.java.name, screen(nextStarted(main)))
        val settings = launch(SettingCenterActivity::class.java).get()
        settings.click(R.id.btn_setting_exit_login)
        await { settings.isFinishing }
        assertFalse(SharedPrefsUtils["login", true] as Boolean)
        // Logout removes the token key, so reading it with a null default returns null.
        assertNull(SharedPrefsUtils["token", null])
        // Logout also clears the token on the server.
        assertEquals("", server.state(phone)!!.getAsJsonObject("user")["token"].asString)
        assertLoggedOut(main)
    }

    /** A LOGIN_EXPIRED reply logs the user out the same way. */
    @Test
    fun loginExpired() {
        loginNewUser()
        // Ends the session on the server while the device still believes it is logged in.
        ApiClient.service().exitLogin(BaseRequest()).blockingFirst()
        val main = launch(MainActivity::class.java).get()
        // The first request MainActivity sends gets the expired reply, which clears the stored
        // login flag.
        await { !(SharedPrefsUtils["login", true] as Boolean) }
        assertLoggedOut(main)
    }

    /**
     * Both tabs must look logged out: nickname text, empty phone, and no message badge or message
     * list.
     */
    private fun assertLoggedOut(main: Activity) {
        assertEquals(main.getString(R.string.main_not_logged), main.text(R.id.mNicknameTv))
        assertEquals("", main.text(R.id.mPhoneNumTv))
        assertEquals(View.GONE, main.findViewById<View>(R.id.mMainMessageNumTv).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.mMessageRefreshBGA).visibility)
    }
}
