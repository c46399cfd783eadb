/*
 * Exercises the points screen for a verified user who invited friends and for an unverified user.
 * Friends are added on the test server before MyPointsActivity launches. After each step the
 * screen's points, cash value, exchange button and history are compared with the server's totals.
 * From the figures used, each invite earns 50 points, one exchange spends 100 points, and one
 * point shows as 100 in cash.
 */
package com.belvovan.odan.mine

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.belvovan.odan.AppTest
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.mine.MyPointsActivity
import com.belvovan.odan.ui.activity.mine.PointsDetailActivity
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

    /**
     * A verified user without a bank card, each invited friend worth 50 points, e.g. 3 friends
     * give 150.
     */
    private fun userWithFriends(friends: Int): String =
        verifiedUser(bankCard = false).also { phone -> repeat(friends) { server.inviteFriend(phone, newPhone()) } }

    /**
     * Nullable lookups return null instead of throwing when a layout lacks the view.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView?>(id)?.text?.toString()

    /**
     * Reads the user's point total from the server; the !! fails if the phone is unknown.
     */
    private fun points(phone: String) = server.state(phone)!!["points"].asInt

    /** Job 4: invites, points and cash from the stand-in, an exchange through the confirm dialog shown in the header, the detail page opened once. */
    @Test
    fun exchangePoints() {
        userWithFriends(3)
        val a = launch(MyPointsActivity::class.java).get()
        await { text(a, R.id.mMyPointsTv) == "150" }
        // 150 points show as 15000, with digits grouped in threes.
        assertEquals(a.getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(15000, 3), text(a, R.id.mPointsExchangeMoneyTv))
        await { text(a, R.id.mInviteFriendNumTv) == a.getString(R.string.success_invited) + 3 + a.getString(R.string.friend) }
        val exchange = a.findViewById<View>(R.id.mSureExchangeBtn)
        assertTrue(exchange.isEnabled)
        exchange.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One exchange spends 100 points: 150 drops to 50, the cash shows 5000, and the button
        // disables since 50 is below 100.
        await { text(a, R.id.mMyPointsTv) == "50" }
        assertEquals(a.getString(R.string.loan_yuan_nbsp) + StringUtils.formatWithGrouping(5000, 3), text(a, R.id.mPointsExchangeMoneyTv))
        assertFalse(exchange.isEnabled)
        assertEquals(2, a.findViewById<RecyclerView>(R.id.mPointExchangeHistoryRv).adapter!!.itemCount)
        a.findViewById<View>(R.id.mBaseToolbarRightTv).performClick()
        val detail = nextStarted(a)
        assertEquals(PointsDetailActivity::class.java.name, detail.component!!.className)
        // The header button starts the detail page once and nothing else.
        assertNull(shadowOf(a).nextStartedActivity)
        val d = launch(detail).get()
        await { text(d, R.id.mPointsDetailTotalTv) == "50" }
        assertEquals(1, d.findViewById<RecyclerView>(R.id.mPointsDetailRv).adapter!!.itemCount)
    }

    /** Job 4: below 100 points the exchange is refused; without verification the header leads to the verification centre. */
    @Test
    fun exchangeRefusedBelowMinimumAndUnverified() {
        val phone = userWithFriends(1)
        val a = launch(MyPointsActivity::class.java).get()
        await { text(a, R.id.mMyPointsTv) == "50" }
        assertFalse(a.findViewById<View>(R.id.mSureExchangeBtn).isEnabled)
        // With 50 points no exchange took place, so the server total is unchanged.
        assertEquals(50, points(phone))
        loginNewUser()
        val b = launch(MyPointsActivity::class.java).get()
        // An unverified user's layout has no exchange button at all, only the link to
        // verification.
        assertNull(b.findViewById<View?>(R.id.mSureExchangeBtn))
        b.findViewById<View>(R.id.mPointsToIdentityBtn).performClick()
        assertEquals(IdentityCenterActivity::class.java.name, nextStarted(b).component!!.className)
    }
}
