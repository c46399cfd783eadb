package com.belvovan.odan.attest

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import app.cloud.MCache
import com.belvovan.odan.AppTest
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean.EmergencyContact
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.*
import com.belvovan.odan.ui.activity.attest.bankattest.*
import com.belvovan.odan.ui.activity.attest.customerattest.*
import com.belvovan.odan.ui.activity.attest.maillistattest.MailListAttestActivity
import com.belvovan.odan.ui.activity.attest.realnameattest.RealNameIAttestActivity
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.ui.activity.mine.MyBankActivity
import com.belvovan.odan.ui.service.AlxLocationService
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.greenrobot.eventbus.EventBus
import event.LocationMsgEvent

private class PhoneContacts : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { listOf("Ani", "Budi", "Citra").forEachIndexed { i, n -> addRow(arrayOf(n, "08121111000$i")) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

private fun AppTest.started(from: Activity, cls: Class<*>): Intent =
    nextStarted(from).also { assertEquals(cls.name, it.component!!.className) }

private fun AppTest.open(from: Activity, id: Int, cls: Class<*>): Activity {
    from.findViewById<View>(id).performClick()
    return launch(started(from, cls)).get()
}

private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
private fun type(a: Activity, vararg fields: Pair<Int, String>) = fields.forEach { a.findViewById<EditText>(it.first).setText(it.second) }
private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
private fun gone(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.GONE
private fun assertIncomplete(a: Activity) = assertEquals(listOf(a.getString(R.string.input_incomplete)), toasts())
private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.view!!.findViewById<TextView>(R.id.tv_prompt).text.toString() }

/** A camera screen sent to the background releases the camera, and takes it again on its return. */
private fun backgrounded(c: ActivityController<out Activity>, preview: Int) = c.apply {
    fun colour() = (get().findViewById<View>(preview).background as ColorDrawable).color
    pause().stop()
    assertEquals(Color.BLACK, colour())
    restart().resume()
    assertNotEquals(Color.BLACK, colour())
}

private fun AppTest.tap(a: Activity, list: Int, position: Int) {
    val rv = a.findViewById<RecyclerView>(list)
    await { (rv.adapter?.itemCount ?: 0) > position }
    rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
    rv.layout(0, 0, 480, 4000)
    val row = rv.getChildAt(position)
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, it, row.left + 9f, row.top + 9f, 0)) }
    await { a.isFinishing || shadowOf(a).peekNextStartedActivity() != null }
}

private fun AppTest.mine(): Activity = launch(MainActivity::class.java).get().also { click(it, R.id.mMainMyTv) }

private fun AppTest.centre(steps: Int? = null) = open(mine(), R.id.mIdentityCenterMyLl, IdentityCenterActivity::class.java).also { c ->
    if (steps != null) await { text(c, R.id.mIdentityNum) == "$steps" }
}

private fun AppTest.user(name: String = "Budi", steps: Int = 1, address: String = "Jl. Satu 1", card: Boolean = false, save: Boolean = true): String {
    val phone = loginNewUser().phoneNo
    val api = ApiClient.service()
    api.submitRealName(SubmitRealNameRequestBean(name, "3171000000000001", "", "", "a.jpg", "b.jpg", "", "", 0)).blockingFirst()
    if (steps > 1) api.uploadRelation(EmergencyContactListBean(listOf(EmergencyContact("Ani", "081200000001", "Mother")))).blockingFirst()
    if (steps > 2) api.submitCustomerInfo(CustomerInfoRequestBean(1, "Karyawan", "DKI", "Jakarta", "Menteng", address)).blockingFirst()
    if (card) api.submitBankCardData(SubmitBankCardRequestBean("1234567890", 1, "")).blockingFirst()
    if (save) AppUtils.saveUserData(api.onTokenLogin(BaseRequest()).blockingFirst().result)
    return phone
}

class IdentityCenterTest : AppTest() {

    private fun cardPhoto(form: Activity, camera: Intent): Activity {
        val cam = backgrounded(launch(camera), R.id.mCameraView).get().also { click(it, R.id.mCameraTakeIv) }
        assertTrue(cam.isFinishing)
        await { gone(form, R.id.mIdCardFrontAiv) }
        return launch(started(cam, CustomizPreViewActivity::class.java)).get()
    }

    private fun camera(form: Activity): Intent {
        click(form, R.id.mIdCardFrontRiv)
        return started(form, CustomizeCameraActivity::class.java)
    }

    private fun stored(url: String) = server.storedObject(url.removePrefix(MCache.ossEndpoint))!!.copyOf(2)

    /** The centre shows the state refreshed by token, and each row opens the screen for its state (a final refusal the refusal page). */
    @Test
    fun centreShowsStateAndRoutes() {
        val phone = user(save = false)
        var centre = centre(1)
        assertEquals(listOf(R.string.data_completed, R.string.not_be_empty, R.string.audit_checking).map { centre.getString(it) },
            listOf(R.id.tvRealNameStatus, R.id.tvBookStatus, R.id.mCertiStatusTv).map { text(centre, it) })
        open(centre, R.id.mRealNameRl, AttestSuccessActivity::class.java)
        click(centre, R.id.mBookRl)
        assertFalse(started(centre, MailListAttestActivity::class.java).getBooleanExtra("attest_repulse", true))
        click(centre, R.id.mCustomerRl)
        assertFalse(started(centre, CustomerAttestOneActivity::class.java).getBooleanExtra("attest_repulse", true))
        SharedPrefsUtils.put("custServiceStatus", 1)
        open(centre, R.id.mCustomerRl, AttestInActivity::class.java)
        server.review(phone, "realName", false, "Blurry photo")
        centre = centre()
        await { text(centre, R.id.mErrorResultTv) == "Blurry photo" }
        assertFalse(gone(centre, R.id.mRealNameResubmitIv))
        assertEquals(centre.getString(R.string.not_be_empty), text(centre, R.id.tvBookStatus))
        assertEquals(centre.getString(R.string.audit_rejected), text(centre, R.id.mCertiStatusTv))
        click(centre, R.id.mRealNameRl)
        assertTrue(started(centre, RealNameIAttestActivity::class.java).getBooleanExtra("attest_repulse", false))
        server.review(phone, "realName", false, "Fake ID card", final = true)
        centre = centre()
        await { text(centre, R.id.mErrorResultTv) == "Fake ID card" }
        assertEquals("Fake ID card", text(open(centre, R.id.mRealNameRl, AttestRefuseActivity::class.java), R.id.mAttestRefuseReasonTv))
    }

    /** Both photos taken and uploaded (each camera released in the background), the location read, the submit counts the step and opens the next one; a later fix sends nothing again. */
    @Test
    fun realNameSubmit() {
        val phone = loginNewUser().phoneNo
        val lm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2; longitude = 106.8; time = 1 })
        val centre = centre()
        val form = open(centre, R.id.mRealNameRl, RealNameIAttestActivity::class.java)
        val service = generateSequence { shadowOf(form).nextStartedService }.first { it.component!!.className == AlxLocationService::class.java.name }
        Robolectric.buildService(AlxLocationService::class.java, service).create().startCommand(0, 1)
        click(form, R.id.mSubmitAuditBtn)
        assertIncomplete(form)
        click(cardPhoto(form, camera(form)), R.id.mSureIv)
        click(form, R.id.mHandCardRiv)
        backgrounded(launch(started(form, HandHoldCameraActivity::class.java)), R.id.mHandCameraView).get().let { click(it, R.id.mCameraReverseIv); click(it, R.id.mIvCameraTakePhoto)
            click(launch(started(it, HandHoldPreViewActivity::class.java)).get(), R.id.mHandSureIv) }
        await { gone(form, R.id.mRealNameCardLoad2) }
        type(form, R.id.mRealNameEtn to "Siti", R.id.mIdCardEtn to "3171234567890001")
        click(form, R.id.mSubmitAuditBtn)
        started(form, MailListAttestActivity::class.java)
        assertEquals(1, SharedPrefsUtils.get("verifyNum", 0))
        await { server.state(phone)!!.getAsJsonArray("positions").size() == 1 }
        val state = server.state(phone)!!
        val sent = state.getAsJsonObject("realName")
        assertEquals("Siti -6.2,106.8 1", "${sent["custName"].asString} ${sent["reqAddress"].asString} ${state.getAsJsonArray("systemInfo").size()}")
        assertArrayEquals(byteArrayOf(-1, -40), stored(sent["img1"].asString))
        assertArrayEquals(byteArrayOf(-1, -40), stored(sent["img2"].asString))
        await { text(centre, R.id.mIdentityNum) == "1" }
        assertEquals(centre.getString(R.string.data_completed), text(centre, R.id.tvRealNameStatus))
        val shown = toasts().size
        EventBus.getDefault().post(LocationMsgEvent(-6.3, 106.9))
        await { server.state(phone)!!.getAsJsonArray("positions").size() == 2 }
        assertTrue("a later fix submitted again", runCatching { await(1500) { toasts().size > shown || shadowOf(form).peekNextStartedActivity() != null } }.isFailure)
    }

    /** A rejected real name is resubmitted with its reason and old data shown; a retaken photo must be uploaded again. */
    @Test
    fun rejectedRealNameResubmit() {
        val phone = user("REJECT Budi")
        val centre = centre()
        await { !gone(centre, R.id.mRealNameResubmitIv) }
        val form = open(centre, R.id.mRealNameRl, RealNameIAttestActivity::class.java)
        await { text(form, R.id.mRealNameEtn) == "REJECT Budi" }
        assertEquals("The name does not match the ID card photo", text(form, R.id.mRealNameWrongTv))
        assertEquals("3171000000000001", text(form, R.id.mIdCardEtn))
        click(cardPhoto(form, camera(form)), R.id.mBackIv)
        val again = started(form, CustomizeCameraActivity::class.java)
        type(form, R.id.mRealNameEtn to "Budi")
        click(form, R.id.mSubmitAuditBtn)
        assertIncomplete(form)
        click(cardPhoto(form, again), R.id.mSureIv)
        click(form, R.id.mSubmitAuditBtn)
        started(form, AttestSuccessActivity::class.java)
        val state = server.state(phone)!!
        assertEquals("2 Budi", "${state.getAsJsonObject("user")["certificationStatus"]} ${state.getAsJsonObject("user")["custName"].asString}")
        assertArrayEquals(byteArrayOf(-1, -40), stored(state.getAsJsonObject("realName")["img1"].asString))
    }

    /** The in-review page offers the bank card only when the three steps are counted and no card is bound. */
    @Test
    fun attestInOffersBankCard() {
        user(steps = 3)
        val page = launch(AttestInActivity::class.java).get()
        open(page, R.id.mGotoAttestInBankCardBtn, BankCardAttestActivity::class.java)
        SharedPrefsUtils.put("cardBindStatus", 2)
        assertTrue(gone(launch(AttestInActivity::class.java).get(), R.id.mGotoAttestInBankCardBtn))
        SharedPrefsUtils.put("verifyNum", 2)
        SharedPrefsUtils.put("cardBindStatus", 0)
        assertTrue(gone(launch(AttestInActivity::class.java).get(), R.id.mGotoAttestInBankCardBtn))
    }
}

class ContactsCustomerTest : AppTest() {

    /** The phone's contacts and two emergency contacts are uploaded, the step counted and the next step opened. */
    @Test
    fun contactsStep() {
        val phone = user()
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val centre = centre(1)
        val form = open(centre, R.id.mBookRl, MailListAttestActivity::class.java)
        type(form, R.id.mFirstContactNameEtn to "Dewi", R.id.mFirstContactPhoneEtn to "081299990001")
        click(form, R.id.mMailListSubmitBtn)
        assertIncomplete(form)
        type(form, R.id.mFirstContactRelationEtn to "Mother", R.id.mSecondContactNameEtn to "Eko",
            R.id.mSecondContactPhoneEtn to "081299990002", R.id.mSecondContactRelationEtn to "Friend")
        click(form, R.id.mMailListSubmitBtn)
        started(form, CustomerAttestOneActivity::class.java)
        assertEquals(2, SharedPrefsUtils.get("verifyNum", 0))
        val state = server.state(phone)!!
        assertEquals(listOf("Ani:081211110000", "Budi:081211110001", "Citra:081211110002"),
            state.getAsJsonArray("contacts").map { it.asJsonObject.let { c -> c["name"].asString + ":" + c["phone"].asString } })
        assertEquals(listOf("Dewi:Mother", "Eko:Friend"),
            state.getAsJsonArray("emergencyContacts").map { it.asJsonObject.let { c -> c["name"].asString + ":" + c["relation"].asString } })
        await { text(centre, R.id.mIdentityNum) == "2" }
        assertEquals(centre.getString(R.string.data_completed), text(centre, R.id.tvBookStatus))
    }

    /** A work type from the server, the address through Province, City and Area, submit, and the centre shows both steps. */
    @Test
    fun customerStep() {
        val phone = user(steps = 2)
        val centre = centre(2)
        val form = open(centre, R.id.mCustomerRl, CustomerAttestOneActivity::class.java)
        click(form, R.id.mCustomerWorkTypeLl)
        val pick = started(form, WorkTypeActivity::class.java)
        val work = launch(pick).get()
        tap(work, R.id.mWorkTypeRv, 2)
        assertEquals(4, work.findViewById<RecyclerView>(R.id.mWorkTypeRv).adapter!!.itemCount)
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(work).resultIntent)
        assertEquals("Wiraswasta", text(form, R.id.mCustomerWorkTypeTv))
        click(form, R.id.mCustomerSubmitBtn)
        assertIncomplete(form)
        val province = open(form, R.id.mCustomerAddressLl, ProvinceActivity::class.java)
        assertEquals(4, province.findViewById<RecyclerView>(R.id.mProvinceRv).adapter!!.itemCount)
        tap(province, R.id.mProvinceRv, 1)
        val city = launch(started(province, CityActivity::class.java)).get()
        assertEquals("Jawa Barat", text(city, R.id.mSelectCityTv))
        tap(city, R.id.mCityRv, 0)
        val area = launch(started(city, AreaActivity::class.java)).get()
        assertEquals("Kota Bandung,Jawa Barat", text(area, R.id.mSelectAreaTv))
        tap(area, R.id.mAreaRv, 1)
        assertTrue(city.isFinishing && province.isFinishing)
        assertEquals("Sukajadi,Kota Bandung,Jawa Barat", text(form, R.id.mCustomerAddressTv))
        type(form, R.id.mCustomerAddressEtn to "Jl. Merdeka 1")
        click(form, R.id.mCustomerSubmitBtn)
        started(form, AttestInActivity::class.java)
        val info = server.state(phone)!!.getAsJsonObject("customerInfo")
        assertEquals(listOf("3", "Wiraswasta", "Jawa Barat", "Kota Bandung", "Sukajadi", "Jl. Merdeka 1"),
            listOf("workId", "workName", "province", "city", "districts", "address").map { info[it].asString })
        await { text(centre, R.id.mIdentityNum) == "3" }
        assertEquals(listOf(R.string.data_completed, R.string.data_completed).map { centre.getString(it) },
            listOf(R.id.tvBookStatus, R.id.tvCustomerStatus).map { text(centre, it) })
    }
}

class BankCardTest : AppTest() {

    private fun form(): Activity = open(mine(), R.id.mBankCardMsgLl, BankCardAttestActivity::class.java)

    private fun pickBank(form: Activity, position: Int) {
        click(form, R.id.mSelectBankCardLl)
        val pick = started(form, SelectBankActivity::class.java)
        val banks = launch(pick).get()
        tap(banks, R.id.mSelectBankRv, position)
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).resultIntent)
    }

    private fun submit(form: Activity, number: String) {
        type(form, R.id.mBankCardNumberEtn to number)
        click(form, R.id.mSubmitBankBtn)
    }

    /** From the mine tab a card is bound with a picked bank, and LoanActivity opens with the remaining credit. */
    @Test
    fun bindCard() {
        val phone = user(steps = 3)
        val form = form()
        assertEquals("Budi", text(form, R.id.mBankCardAttestNameEtn))
        pickBank(form, 1)
        assertEquals("BNI", text(form, R.id.mBankCardAttestNameTv))
        submit(form, "1234567890123")
        assertEquals(2000000, started(form, LoanActivity::class.java).getIntExtra("amount", -1))
        assertEquals(listOf("1234567890123", "BNI"), listOf("cardNumber", "bankTypeName").map { SharedPrefsUtils.get(it, "") })
        val card = server.state(phone)!!.getAsJsonObject("card")
        assertEquals("2 BNI 1234567890123", "${card["bankId"]} ${card["bankName"].asString} ${card["cardNumber"].asString}")
    }

    /** Empty fields are refused, a malformed number reaches the failure page and its retry, and an unpassed user gets the default credit. */
    @Test
    fun bindCardChecksAndFailure() {
        val phone = user(steps = 3, address = "REJECT street")
        SharedPrefsUtils.put("DefaultCredit", 1500000)
        val form = form()
        submit(form, "1234567890123")
        assertIncomplete(form)
        pickBank(form, 0)
        submit(form, "12")
        val fail = launch(started(form, BankCardAttestFailActivity::class.java)).get()
        assertEquals(form.getString(R.string.bank_submit_fail), toasts()[1])
        val retry = open(fail, R.id.mGotoBankCardAttestBtn, BankCardAttestActivity::class.java)
        pickBank(retry, 3)
        submit(retry, "9876543210")
        assertEquals(1500000, started(retry, LoanActivity::class.java).getIntExtra("amount", -1))
        assertEquals("Mandiri", server.state(phone)!!.getAsJsonObject("card")["bankName"].asString)
    }

    /** A card in review opens the review page, a bound card shows in MyBankActivity. */
    @Test
    fun cardInReviewAndMyBank() {
        user(steps = 3, card = true)
        val main = mine()
        SharedPrefsUtils.put("cardBindStatus", 1)
        val review = open(main, R.id.mBankCardMsgLl, BankCardAttestInActivity::class.java)
        assertEquals(review.getString(R.string.attest_bank_in_tip), text(review, R.id.mBankAttestInTv))
        SharedPrefsUtils.put("cardBindStatus", 2)
        val bank = open(main, R.id.mBankCardMsgLl, MyBankActivity::class.java)
        await { text(bank, R.id.mMyBankCardNumberTv) == "1234567890" }
        assertEquals(listOf("BCA", "Budi"), listOf(R.id.mMyBankNameTv, R.id.mMyBankCustNameTv).map { text(bank, it) })
    }
}
