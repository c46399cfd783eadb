package com.belvovan.odan

import com.belvovan.odan.ui.activity.splash.SplashActivity
import org.junit.Test

/** The README's start command: launches the launcher activity twice and prints the screen each launch reaches. */
class StartApp : AppTest() {
    @Test
    fun start() {
        for (launchName in listOf("First launch", "Next launch")) {
            val splash = launch(SplashActivity::class.java).get()
            println("$launchName reached: " + nextStarted(splash).component!!.shortClassName.substringAfterLast('.'))
        }
    }
}
