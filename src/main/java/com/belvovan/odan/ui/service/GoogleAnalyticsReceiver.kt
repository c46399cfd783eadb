/*
 * Turns the broadcast's referrer string into a PopularizeRequestBean and hands it to a new
 * InstallPresenterImpl, with this receiver as that presenter's view. The presenter reports back
 * through onSubmitReferrer or the message callbacks, and those only write to the log.
 */
package com.belvovan.odan.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.contract.InstallContract
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.PopularizeRequestBean
import com.belvovan.odan.mvp.presenter.InstallPresenterImpl

/**
 * Receives the INSTALL_REFERRER broadcast (registered by SplashActivity) and reports the
 * referrer's utm parameters with the device's identifiers to the app's server.
 */
class GoogleAnalyticsReceiver : BroadcastReceiver(), InstallContract.InstallView {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != "com.android.vending.INSTALL_REFERRER") return
        val referrer = intent.getStringExtra("referrer") ?: ""
        // Prefixing ? lets Uri read the raw referrer as a query string. For example,
        // utm_source=abc&utm_medium=cpc yields abc and cpc.
        val params = Uri.parse("?$referrer")
        val bean = PopularizeRequestBean()
        // A missing utm_source becomes an empty string, while a missing medium or term stays null.
        bean.adv_token = params.getQueryParameter("utm_source") ?: ""
        bean.utm_medium = params.getQueryParameter("utm_medium")
        bean.utm_term = params.getQueryParameter("utm_term")
        // source records only whether any referrer text arrived: an empty referrer gives 0,
        // anything else gives 1.
        bean.source = if (referrer.isEmpty()) "0" else "1"
        bean.os_type = "1"
        bean.imei = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        bean.phone_name = Build.MANUFACTURER
        // Only the model has its spaces removed. For example, manufacturer X and model Y 1 give
        // XY1.
        bean.model_number = Build.MANUFACTURER + Build.MODEL.replace(" ", "")
        bean.system_version = "Android " + Build.VERSION.RELEASE
        val presenter = InstallPresenterImpl()
        presenter.attachView(this)
        presenter.submitReferrer(bean)
    }

    override fun onSubmitReferrer(noList: List<NoResponseBean>) {
        Log.i("GoogleAnalyticsReceiver", "referrer submitted")
    }

    // A receiver shows nothing. Declared here because the Java contract hides IView's default bodies.
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun dismissLoading() {}

    override fun showMessage(msg: String?) {
        Log.w("GoogleAnalyticsReceiver", msg.toString())
    }

    override fun showError(errorMsg: String) {
        Log.w("GoogleAnalyticsReceiver", errorMsg)
    }

    override fun showDefaultMsg(msg: String) {}
}
