/*
 * Application subclass that publishes itself through static fields and a context holder in
 * onCreate, then initialises an SDK.
 */
package com.belvovan.odan.application

import android.app.Application
import android.content.Context
import com.belvovan.odan.utils.AppContextHolder
import com.lordaza.sdk.main.RupiazoneSdk

class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Both fields are lateinit, so reading them before this point throws; MCache's lazy values
        // depend on this order.
        instance = this
        context = this
        AppContextHolder.set(this)
        RupiazoneSdk.initialize(this)
    }

    companion object {
        lateinit var instance: BaseApp
        lateinit var context: Context
    }
}
