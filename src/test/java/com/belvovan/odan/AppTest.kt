package com.belvovan.odan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.MobileRegisterRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.ApiStandIn
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger

/** Numeric-address check as on a device: Robolectric's resolves names, so the OSS client took "localhost" for an IP. */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
class LiteralAddressShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun parseNumericAddressNoThrow(address: String): InetAddress? =
            if (address.matches(Regex("[0-9.]+|.*:.*"))) InetAddress.getByName(address) else null
    }
}

/** Runs the app under Robolectric against the API stand-in, started once in-process. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiteralAddressShadow::class])
abstract class AppTest {

    companion object {
        val server: ApiStandIn by lazy {
            ApiStandIn().also {
                val port = it.start(0)
                System.setProperty("api.base.url", "http://127.0.0.1:$port/")
                System.setProperty("sdk.base.url", "http://127.0.0.1:$port/")
                System.setProperty("oss.endpoint", "http://localhost:$port")
            }
        }
        private val phones = AtomicInteger(0)
    }

    init {
        server
    }

    /** INTERNET as the install grants it, and the runtime permissions the app asks for, granted as a user who allows them would. */
    @Before
    fun grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** A phone number no other test has used. */
    fun newPhone(): String = "0812" + (System.nanoTime() % 1000000).toString().padStart(6, '0') + phones.incrementAndGet()

    /** Runs the main looper until [condition] holds (the requests answer on other threads). */
    fun await(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met in $timeoutMs ms")
    }

    private val launched = mutableListOf<ActivityController<*>>()

    fun <T : Activity> launch(cls: Class<T>, extras: Bundle? = null): ActivityController<T> {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras?.let { intent.putExtras(it) }
        return Robolectric.buildActivity(cls, intent).also { launched.add(it) }.setup()
    }

    /** Launches the screen [intent] names, as the system would for a startActivity. */
    fun launch(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { launched.add(it) }.setup()
    }

    /** Destroys the screens a test opened, so their EventBus subscriptions end with the test. */
    @After
    fun closeActivities() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The next activity [activity] started, waiting for it. */
    fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        await { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /** A logged-in user whose verification steps (and, with [bankCard], card binding) the stand-in has passed. */
    fun verifiedUser(bankCard: Boolean = true): String {
        val phone = newPhone()
        loginNewUser(phone)
        val api = ApiClient.service()
        api.submitRealName(SubmitRealNameRequestBean("Budi", "3171000000000001", "", "", "a.jpg", "b.jpg", "", "", 0)).blockingFirst()
        api.uploadRelation(EmergencyContactListBean(listOf(EmergencyContactListBean.EmergencyContact("Ani", "081200000001", "1")))).blockingFirst()
        api.submitCustomerInfo(CustomerInfoRequestBean(1, "Karyawan", "DKI", "Jakarta", "Menteng", "Jl. Satu 1")).blockingFirst()
        if (bankCard) {
            api.submitBankCardData(SubmitBankCardRequestBean("1234567890", 1, "")).blockingFirst()
            SharedPrefsUtils.put("bankTypeName", "BCA")
            SharedPrefsUtils.put("cardNumber", "1234567890")
        }
        AppUtils.saveUserData(api.onTokenLogin(BaseRequest()).blockingFirst().result)
        return phone
    }

    /** Registers a new user on the stand-in and stores it as the logged-in user, as a login does. */
    fun loginNewUser(phone: String = newPhone()): UserInfoResponseBean {
        val api = ApiClient.service()
        val code = api.getVerifyCode(VerifyCodeRequestBean(phone)).blockingFirst().result.code
        val user = api.register(MobileRegisterRequestBean(phone, "secret1", code)).blockingFirst().result
        AppUtils.saveUserData(user)
        return user
    }
}
