/*
 * Robolectric tests of install-referrer reports, the SDK's one-time CPA report, the partner
 * channel lookup and screen analytics logging. Referrers go out as INSTALL_REFERRER broadcasts.
 * The reports they cause are read back from the test server's backend lists and picked out by
 * utm_term; each send uses a fresh newPhone() value as its term, so reports from other sends do
 * not match. Stored SDK state is read through SPUtils, and every read of a backend list holds the
 * backend's lock.
 */
package com.belvovan.odan.sdk

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.belvovan.odan.AppTest
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.loan.LoanSubmitSuccessActivity
import com.belvovan.odan.ui.activity.login.RegisterCodeActivity
import com.belvovan.odan.ui.activity.splash.SplashActivity
import com.google.gson.JsonObject
import com.klik.dana.cpt.cair.fbads.ids.R
import com.lordaza.sdk.main.RupiazoneSdk
import com.lordaza.sdk.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import partner.ChannelProvider

class InstallTrackingTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The intent names no component, so it reaches every receiver registered for the action, the
     * app's and the SDK's alike.
     */
    private fun sendReferrer(referrer: String) =
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer))

    /**
     * Filters while holding the backend's lock, so the list is not iterated while code holding the
     * same lock changes it. Matching uses utm_term alone, so a report without that field never
     * matches.
     */
    private fun reports(list: List<JsonObject>, term: String): List<JsonObject> =
        synchronized(server.backend) { list.filter { it.get("utm_term")?.asString == term } }

    /**
     * The await needs only one matching report, but single() throws when two share the term, so a
     * duplicate report for one send fails the test.
     */
    private fun awaitReport(list: List<JsonObject>, term: String): JsonObject {
        await { reports(list, term).isNotEmpty() }
        return reports(list, term).single()
    }

    private fun JsonObject.s(name: String) = get(name)?.asString

    /**
     * Takes the code straight from the verification-code call rather than from any UI. It types
     * the code into the code screen, which is launched with the phone and a password, and submits.
     * The screen finishing is taken as the end of registration.
     */
    private fun register(phone: String): RegisterCodeActivity {
        val code = ApiClient.service().getVerifyCode(VerifyCodeRequestBean(phone)).blockingFirst().result.code
        val extras = Bundle().apply { putString("phoneNo", phone); putString("password", "secret1") }
        val screen = launch(RegisterCodeActivity::class.java, extras).get()
        screen.findViewById<EditText>(R.id.et_register_code).setText(code)
        screen.findViewById<Button>(R.id.btn_register_submit).performClick()
        await { screen.isFinishing }
        return screen
    }

    /** Job 1: the receiver SplashActivity registers reports the install referrer to the app's server. */
    @Test
    fun splashReceiverReportsReferrerToAppServer() {
        launch(SplashActivity::class.java)
        val term = newPhone()
        sendReferrer("utm_source=google&utm_medium=cpc&utm_term=$term")
        // For the app server, a plain referrer's utm_source becomes adv_token unchanged
        // ("google"). The SDK report in the next test sends "" for the same input.
        val report = awaitReport(server.backend.appReferrers, term)
        assertEquals("google", report.s("adv_token"))
        assertEquals("cpc", report.s("utm_medium"))
        assertEquals("1", report.s("source"))
        assertEquals("1", report.s("os_type"))
        assertTrue(report.s("system_version")!!.startsWith("Android "))
    }

    /** Job 2: the SDK receiver parses an sdk_ referrer and a plain one, by name in any order, and reports each to the SDK server. */
    @Test
    fun sdkReceiverReportsBothReferrerKinds() {
        val sdkTerm = newPhone()
        // With term T, utm_source sdk_tokT must give adv_token tokT with the sdk_ prefix dropped
        // and source "1". It must also store tokT and isSdk = 1 in SPUtils.
        sendReferrer("utm_source=sdk_tok$sdkTerm&utm_medium=banner&utm_term=$sdkTerm")
        val sdk = awaitReport(server.backend.sdkReferrers, sdkTerm)
        assertEquals("tok$sdkTerm", sdk.s("adv_token"))
        assertEquals("banner", sdk.s("utm_medium"))
        assertEquals("1", sdk.s("source"))
        assertEquals("test-app-key", sdk.s("app_key"))
        assertEquals("test-app-secret", sdk.s("app_secret_key"))
        assertEquals("V1.0_1", sdk.s("sdk_version"))
        assertEquals("tok$sdkTerm", SPUtils.get("sdk_token", ""))
        assertEquals(1, SPUtils.get("isSdk", 0))
        val laterTerm = newPhone()
        sendReferrer("utm_campaign=spring&utm_source=sdk_tok$laterTerm&utm_term=$laterTerm&utm_medium=banner")
        val later = awaitReport(server.backend.sdkReferrers, laterTerm)
        assertEquals(listOf("tok$laterTerm", "banner"), listOf(later.s("adv_token"), later.s("utm_medium")))

        val plainTerm = newPhone()
        sendReferrer("utm_source=google&utm_medium=cpc&utm_term=$plainTerm")
        // A plain referrer still reaches the SDK server, with adv_token "" and source "0", and it
        // resets the stored isSdk flag to 0. The stored sdk_token is not checked here.
        val plain = awaitReport(server.backend.sdkReferrers, plainTerm)
        assertEquals("", plain.s("adv_token"))
        assertEquals("cpc", plain.s("utm_medium"))
        assertEquals("0", plain.s("source"))
        assertEquals("test-app-key", plain.s("app_key"))
        assertEquals(0, SPUtils.get("isSdk", 0))
    }

    /** Job 3: after a registration the SDK reports the CPA once; a later registration sends none. */
    @Test
    fun registrationReportsCpaOnce() {
        val term = newPhone()
        // The stripped token cpa+T is what the CPA reports are matched by below. The referrer
        // report is awaited first, since the previous test shows the token is stored by then.
        sendReferrer("utm_source=sdk_cpa$term&utm_medium=banner&utm_term=$term")
        awaitReport(server.backend.sdkReferrers, term)
        fun cpas() = synchronized(server.backend) { server.backend.sdkCpaReports.filter { it.get("adv_token").asString == "cpa$term" } }

        register(newPhone())
        await { cpas().size == 1 && SPUtils.get("isSdkUpload", false) == true }
        assertEquals("test-app-key", cpas()[0].s("app_key"))
        assertEquals("1", cpas()[0].s("source"))

        // Absence cannot be awaited. The count is therefore checked only after the second
        // registration has finished and a later blocking server request has returned.
        register(newPhone())
        ApiClient.service().getMoneyRate(MoneyRateRequestBean(1403)).blockingFirst()
        assertEquals(1, cpas().size)
    }

    /** Job 3: the channel and advToken come from the partner app's provider, "" while it is absent. */
    @Test
    fun channelQueriesAnswerFromPartnerProvider() {
        val sdk = RupiazoneSdk.client()
        assertEquals("", sdk.getChannelId(app, "test-app-key"))
        assertEquals("", sdk.getUtmSourceToken(app, "test-app-key"))

        Robolectric.setupContentProvider(ChannelProvider::class.java, "com.cashkilatindustri.rupiahzone.myprovider")
        val uri = Uri.parse("content://com.cashkilatindustri.rupiahzone.myprovider/channel")
        // The first row has another channelId, so the lookup must match on the channelId column
        // rather than take the first row.
        app.contentResolver.insert(uri, ContentValues().apply { put("channelId", "other-app"); put("appIdToken", "t1") })
        app.contentResolver.insert(uri, ContentValues().apply { put("channelId", "test-app-key"); put("appIdToken", "adv-42") })
        // getChannelId returns a fixed channel name, not the channelId column, while
        // getUtmSourceToken returns the matching row's appIdToken; an unknown key gives "" for
        // both.
        assertEquals("rupiahzone", sdk.getChannelId(app, "test-app-key"))
        assertEquals("adv-42", sdk.getUtmSourceToken(app, "test-app-key"))
        assertEquals("", sdk.getChannelId(app, "unknown"))
        assertEquals("", sdk.getUtmSourceToken(app, "unknown"))
    }

    /** Job 4: a screen's analytics event is written to the log. */
    @Test
    fun screenOpenIsLoggedByAnalytics() {
        launch(LoanSubmitSuccessActivity::class.java)
        // single() fails if the launch logs no entry, or more than one, under this tag. The entry
        // also serves as the assertion message.
        val entry = ShadowLog.getLogsForTag("AnalyticsUtils").single().msg
        assertTrue(entry, entry.contains("| LoanSubmitSuccessActivity | OpenPage |"))
    }
}
