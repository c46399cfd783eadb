/*
 * Checks the profile tab of MainActivity for logged-in and logged-out users. It follows login and
 * logout, changes the avatar through the camera or gallery and the crop intents, opens each menu
 * entry, and gates the bank-card entry on stored preferences. Intents the app starts are captured
 * by Robolectric's shadow activity and either inspected or answered with results, so the flows run
 * without real camera, gallery or crop apps. Uploads and profile changes are checked in the test
 * server's state and object storage, and preference values are set directly through
 * SharedPrefsUtils to pick a branch.
 */
package com.belvovan.odan.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.cloud.MCache
import com.belvovan.odan.AppTest
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestFailActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestInActivity
import com.belvovan.odan.ui.activity.mine.AboutUsActivity
import com.belvovan.odan.ui.activity.mine.MyBankActivity
import com.belvovan.odan.ui.activity.mine.MyPointsActivity
import com.belvovan.odan.ui.activity.mine.RateActivity
import com.belvovan.odan.ui.activity.mine.SettingCenterActivity
import com.belvovan.odan.ui.activity.mine.ShareActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.OutputStream

class MyFragmentTest : AppTest() {

    private fun mine(): MainActivity {
        val main = launch(MainActivity::class.java).get()
        // Switches MainActivity to its profile tab.
        main.findViewById<View>(R.id.mMainMyTv).performClick()
        return main
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Writes a tiny 8x8 JPEG at quality 90; any valid image serves for the capture, gallery and
     * crop steps.
     */
    private fun image(out: OutputStream) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)

    /**
     * Clicks a view and returns the next intent the activity started, so the click must start an
     * activity.
     */
    private fun open(main: Activity, id: Int): Intent {
        main.findViewById<View>(id).performClick()
        return nextStarted(main)
    }

    /** Job 1: the profile shows the logged-in user, the logged-out state after logging out, and the next user on LoginEvent. */
    @Test
    fun profileFollowsLogin() {
        val user = loginNewUser()
        val main = mine()
        assertEquals(user.phoneNo, text(main, R.id.mPhoneNumTv))
        // A fresh user is not yet verified, so the nickname shows the not-verified text and the
        // identity count shows the not-attested text.
        assertEquals(main.getString(R.string.main_not_verify), text(main, R.id.mNicknameTv))
        assertEquals(main.getString(R.string.attesta_not), text(main, R.id.mIdentityCountTv))
        val settings = launch(open(main, R.id.mSettingCenterTv)).get()
        settings.findViewById<View>(R.id.btn_setting_exit_login).performClick()
        // Logout is observed on the still-open MainActivity: the nickname switches to the
        // not-logged-in text, the phone number clears and the identity count hides.
        await { text(main, R.id.mNicknameTv) == main.getString(R.string.main_not_logged) }
        assertEquals("", text(main, R.id.mPhoneNumTv))
        assertEquals(View.GONE, main.findViewById<View>(R.id.mIdentityCountTv).visibility)
        // Logout also reaches the server, which blanks the user's stored token.
        assertEquals("", server.state(user.phoneNo)!!.getAsJsonObject("user")["token"].asString)
        val next = loginNewUser()
        // LoginEvent makes the open profile show the second user and bring the identity count
        // back.
        EventBus.getDefault().post(LoginEvent())
        await { text(main, R.id.mPhoneNumTv) == next.phoneNo }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mIdentityCountTv).visibility)
    }

    private fun pickAvatar(main: Activity, phone: String, item: Int, answer: (Intent) -> Intent?): String {
        // The stored avatar URL before the flow; waiting for it to change is how the end of the
        // upload is detected, so each run must produce a new URL.
        val before = SharedPrefsUtils.get("headimgUrl", "")
        main.findViewById<View>(R.id.mHeadImgRiv).performClick()
        // The avatar click opens a popup window, and item picks its camera or gallery entry.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        // Answers the camera or gallery request with RESULT_OK and whatever answer returns, which
        // sends the app on to the crop request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, answer(pick))
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        assertNotNull(crop.data)
        // Acts as the crop app: a JPEG is written to the file the crop request names as its
        // output, then success is reported with no data.
        File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).outputStream().use { image(it) }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null)
        await { SharedPrefsUtils.get("headimgUrl", "") != before }
        val url = SharedPrefsUtils.get("headimgUrl", "") as String
        // The URL is the storage endpoint followed by the object key, so removing
        // MCache.ossEndpoint gives the key that the upload must have created.
        assertNotNull(server.storedObject(url.removePrefix(MCache.ossEndpoint)))
        // The same URL must then be saved on the user's server record.
        await { server.state(phone)!!.getAsJsonObject("user")["headimgUrl"].asString == url }
        return url
    }

    /** Job 2: the avatar changed by camera and by gallery, each cropped, uploaded to storage and saved on the server. */
    @Test
    fun changeAvatarByCameraAndGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val phone = loginNewUser().phoneNo
        val main = mine()
        val camera = pickAvatar(main, phone, R.id.tv_photograph) { shot ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
            // The capture request names where to write the photo, so the picture goes there and
            // the result carries no data.
            main.contentResolver.openOutputStream(shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { image(it) }
            null
        }
        val gallery = pickAvatar(main, phone, R.id.tv_select_photo) { pick ->
            assertEquals(Intent.ACTION_PICK, pick.action)
            val file = File(main.cacheDir, "gallery.jpg")
            file.outputStream().use { image(it) }
            // A gallery pick returns the chosen image's Uri in the result data.
            Intent().setData(Uri.fromFile(file))
        }
        // Two uploads give two different URLs; otherwise the second wait on headimgUrl would never
        // see a change.
        assertNotEquals(camera, gallery)
    }

    /** Job 3: each entry opens its screen; about shows name and version, the FAQ page loads, share lists the invited friends. */
    @Test
    fun entriesOpenTheirScreens() {
        val phone = loginNewUser().phoneNo
        // One invited friend, so the share screen has a row to show.
        server.inviteFriend(phone, newPhone())
        val main = mine()
        // Order matters: the indices into opened below follow this list, e.g. 3 is share, 4 is
        // about and 5 is the FAQ.
        val ids = listOf(R.id.mSettingCenterTv, R.id.mIdentityCenterMyLl, R.id.mMyPointsMyTv, R.id.mRecommendFriendsTv, R.id.mAboutUsTv, R.id.mFAQTv)
        val opened = ids.map { open(main, it) }
        assertEquals(listOf(SettingCenterActivity::class.java, IdentityCenterActivity::class.java, MyPointsActivity::class.java,
                ShareActivity::class.java, AboutUsActivity::class.java, RateActivity::class.java).map { it.name },
                opened.map { it.component!!.className })
        val about = launch(opened[4]).get()
        assertEquals(about.getString(R.string.app_name), text(about, R.id.mAboutAppNameTv))
        // versionName can be null, in which case the expected text uses an empty version.
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName ?: ""
        assertEquals(about.getString(R.string.about_us_version, version), text(about, R.id.mAboutVersionTv))
        val rate = launch(opened[5]).get()
        // The FAQ page's address travels in the FROM extra and must be the last URL the WebView
        // loaded.
        val faq = opened[5].getStringExtra("FROM")!!
        assertEquals(faq, shadowOf(rate.findViewById<WebView>(R.id.mRateWv)).lastLoadedUrl)
        val share = launch(opened[3]).get()
        await { share.findViewById<RecyclerView>(R.id.mShareFriendRv).adapter!!.itemCount == 1 }
        assertTrue(text(share, R.id.mShareFriendNumTv).contains("1"))
        // The invite button starts a chooser; its wrapped EXTRA_INTENT carries the share text,
        // which includes the user's phone number.
        val send = open(share, R.id.mShareInviteBtn).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(phone))
    }

    /** Job 3: the bank-card entry follows verifyNum and cardBindStatus; "contact us" sends WhatsApp to the service number. */
    @Test
    fun bankCardGatesAndContactUs() {
        loginNewUser()
        val main = mine()
        // With no verifyNum stored, the entry only shows a toast and starts nothing.
        main.findViewById<View>(R.id.mBankCardMsgLl).performClick()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_prompt)
        assertEquals(main.getString(R.string.please_verification), toast.text.toString())
        assertNull(shadowOf(main).nextStartedActivity)
        // With verifyNum set to 3, the entry instead follows cardBindStatus, set to 0 through 3 in
        // turn.
        SharedPrefsUtils.put("verifyNum", 3)
        // Each status value maps to its own screen: 0 to attest, 1 to attest in progress, 2 to
        // MyBankActivity and 3 to the failure screen.
        val gates = (0..3).map { SharedPrefsUtils.put("cardBindStatus", it); open(main, R.id.mBankCardMsgLl).component!!.className }
        assertEquals(listOf(BankCardAttestActivity::class.java, BankCardAttestInActivity::class.java, MyBankActivity::class.java,
                BankCardAttestFailActivity::class.java).map { it.name }, gates)
        // The service number comes from the server's money_rate settings; username and status are
        // stored before the contact click.
        val service = server.backend.settings.moneyRate["phone_no"].asString
        SharedPrefsUtils.put("username", service)
        SharedPrefsUtils.put("status", 2)
        main.findViewById<View>(R.id.mOnlineUsTv).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(service, dialog.findViewById<TextView>(R.id.mCustomDialogPhoneTv).text.toString())
        dialog.findViewById<View>(R.id.mCustomDialogWhatsAppTv).performClick()
        val whatsApp = nextStarted(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The WhatsApp target drops the number's first character and prefixes 62, e.g. 0812345
        // becomes smsto:62812345.
        assertEquals("smsto:62" + service.substring(1), whatsApp.dataString)
        assertEquals("com.whatsapp", whatsApp.`package`)
    }
}
