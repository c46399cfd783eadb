package com.belvovan.odan.mine

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.belvovan.odan.AppTest
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.mine.MyPointsActivity
import com.belvovan.odan.ui.activity.mine.PointsDetailActivity
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.StringUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MyPointsTest : AppTest() {

    private fun verifiedUser(friends: Int): String {
        val phone = newPhone()
        loginNewUser(phone)
        val api = ApiClient.service()
        api.submitRealName(SubmitRealNameRequestBean("Budi", "3171", "Jl. A", "Jakarta", "a.jpg", "b.jpg", "", "", 0)).blockingFirst()
        api.uploadRelation(EmergencyContactListBean(listOf(EmergencyContactListBean.EmergencyContact("Ani", "0812345678", "1")))).blockingFirst()
        api.submitCustomerInfo(CustomerInfoRequestBean(1, "Karyawan", "DKI", "Jakarta", "Gambir", "Jl. B")).blockingFirst()
        AppUtils.saveUserData(api.onTokenLogin(BaseRequest()).blockingFirst().result)
        repeat(friends) { server.inviteFriend(phone, newPhone()) }
        return phone
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView?>(id)?.text?.toString()

    private fun points(phone: String) = server.state(phone)!!["points"].asInt

    /** Job 4: invites, points and cash from the stand-in, an exchange through the confirm dialog, the detail page opened once. */
    @Test
    fun exchangePoints() {
        val phone = verifiedUser(3)
        val a = launch(MyPointsActivity::class.java).get()
        await { text(a, R.id.mMyPointsTv) == "150" }
        assertEquals(a.getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(15000, 3), text(a, R.id.mPointsExchangeMoneyTv))
        await { text(a, R.id.mInviteFriendNumTv) == a.getString(R.string.success_invited) + 3 + a.getString(R.string.friend) }
        val exchange = a.findViewById<View>(R.id.mSureExchangeBtn)
        assertTrue(exchange.isEnabled)
        exchange.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { points(phone) == 50 }
        a.findViewById<View>(R.id.mBaseToolbarRightTv).performClick()
        val detail = nextStarted(a)
        assertEquals(PointsDetailActivity::class.java.name, detail.component!!.className)
        assertNull(shadowOf(a).nextStartedActivity)
        val d = launch(detail).get()
        await { text(d, R.id.mPointsDetailTotalTv) == "50" }
        assertEquals(1, d.findViewById<RecyclerView>(R.id.mPointsDetailRv).adapter!!.itemCount)
    }

    /** Job 4: below 100 points the exchange is refused; without verification the header leads to the verification centre. */
    @Test
    fun exchangeRefusedBelowMinimumAndUnverified() {
        val phone = verifiedUser(1)
        val a = launch(MyPointsActivity::class.java).get()
        await { text(a, R.id.mMyPointsTv) == "50" }
        assertFalse(a.findViewById<View>(R.id.mSureExchangeBtn).isEnabled)
        assertEquals(50, points(phone))
        loginNewUser()
        val b = launch(MyPointsActivity::class.java).get()
        assertNull(b.findViewById<View?>(R.id.mSureExchangeBtn))
        b.findViewById<View>(R.id.mPointsToIdentityBtn).performClick()
        assertEquals(IdentityCenterActivity::class.java.name, nextStarted(b).component!!.className)
    }
}
