package com.belvovan.odan

import com.belvovan.odan.ui.activity.splash.SplashActivity
import org.junit.Test

/** The README's start command: launches the launcher activity and prints the screen it reaches. */
class StartApp : AppTest() {
    @Test
    fun start() {
        val splash = launch(SplashActivity::class.java).get()
        println("Reached: " + nextStarted(splash).component!!.shortClassName.substringAfterLast('.'))
    }
}
