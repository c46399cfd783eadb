/*
 * One Robolectric test runs the splash screen twice, around the guide. It checks the screen each
 * run starts, read with nextStarted, and the values the first run saves through SharedPrefsUtils.
 */
package com.belvovan.odan.start

import android.widget.Button
import com.belvovan.odan.AppTest
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.splash.GuideActivity
import com.belvovan.odan.ui.activity.splash.SplashActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashStartTest : AppTest() {

    /** The start job: the first launch stores the config and goes through the guide, the next goes straight home. */
    @Test
    fun firstLaunchShowsGuideThenNextLaunchOpensMain() {
        val splash = launch(SplashActivity::class.java).get()
        // Only the username is awaited. The other stored values are read without waiting, so they
        // must already be saved by the time it is.
        await { SharedPrefsUtils.get("username", "") == "081200001111" }
        assertEquals(GuideActivity::class.java.name, nextStarted(splash).component!!.className)
        assertTrue((SharedPrefsUtils.get("imei", "") as String).isNotEmpty())
        assertEquals(7, SharedPrefsUtils.get("loanDuration", 0))
        assertEquals("BCA", SharedPrefsUtils.get("OfflineBankName", ""))

        val guide = launch(GuideActivity::class.java).get()
        guide.findViewById<Button>(R.id.mGuideStartBtn).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(guide).component!!.className)

        // The only difference from the first run is the preferences left by the earlier steps of
        // this test, so they alone must turn this launch away from the guide.
        val again = launch(SplashActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, nextStarted(again).component!!.className)
    }
}
