package com.belvovan.odan.attest

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.cloud.MCache
import com.belvovan.odan.AppTest
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.CustomizPreViewActivity
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.attest.maillistattest.MailListAttestActivity
import com.belvovan.odan.ui.activity.attest.realnameattest.RealNameIAttestActivity
import com.belvovan.odan.ui.service.AlxLocationService
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class IdentityCenterTest : AppTest() {

    private fun open(from: Activity, id: Int): Activity {
        from.findViewById<View>(id).performClick()
        return launch(nextStarted(from)).get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun centre(): Activity {
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.mMainMyTv).performClick()
        return open(main, R.id.mIdentityCenterMyLl)
    }

    private fun photo(form: Activity, slot: Int, shutter: Int): Activity {
        val camera = open(form, slot)
        camera.findViewById<View>(shutter).performClick()
        return camera
    }

    /** Issue 5 job 2: both photos uploaded, location read, submit counts the step and opens contacts. */
    @Test
    fun realNameSubmit() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val phone = loginNewUser().phoneNo
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2; longitude = 106.8; time = 1000 })
        val centre = centre()
        val form = open(centre, R.id.mRealNameRl)
        Robolectric.buildService(AlxLocationService::class.java, shadowOf(form).nextStartedService).create().startCommand(0, 1)
        val card = photo(form, R.id.mIdCardFrontRiv, R.id.mCameraTakeIv)
        val preview = launch(nextStarted(card)).get()
        assertEquals(CustomizPreViewActivity::class.java, preview.javaClass)
        preview.findViewById<View>(R.id.mSureIv).performClick()
        photo(form, R.id.mHandCardRiv, R.id.mIvCameraTakePhoto)
        form.findViewById<EditText>(R.id.mRealNameEtn).setText("Siti")
        form.findViewById<EditText>(R.id.mIdCardEtn).setText("3171234567890001")
        await { form.findViewById<View>(R.id.mRealNameCardLoad2).visibility == View.GONE && form.findViewById<View>(R.id.mIdCardFrontAiv).visibility != View.VISIBLE }
        form.findViewById<View>(R.id.mSubmitAuditBtn).performClick()
        assertEquals(MailListAttestActivity::class.java.name, nextStarted(form).component!!.className)
        assertEquals(1, SharedPrefsUtils.get("verifyNum", 0))
        val sent = server.state(phone)!!.getAsJsonObject("realName")
        println("SENT $sent")
        assertNotNull(server.storedObject(sent["img1"].asString.removePrefix(MCache.ossEndpoint)))
        assertNotNull(server.storedObject(sent["img2"].asString.removePrefix(MCache.ossEndpoint)))
        await { text(centre, R.id.tvRealNameStatus) == centre.getString(R.string.data_completed) }
        assertEquals("1", text(centre, R.id.mIdentityNum))
    }
}
