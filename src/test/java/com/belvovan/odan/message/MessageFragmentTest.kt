/*
 * Drives the message tab of MainActivity against the test server. Users are logged in and then
 * submit identity or bank-card data through ApiClient, and each submission leaves messages in the
 * server state. The tests compare the on-screen list, the unread badge and the activities started
 * on a tap with that state. Helpers read the adapter, the empty view and the badge, and tap waits
 * until a row of a given type is bound before clicking it. The list loads asynchronously, so every
 * check on it goes through await.
 */
package com.belvovan.odan.message

import adapter.MessageAdapter
import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.belvovan.odan.AppTest
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.SubmitBankCardRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.AttestSuccessActivity
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.ui.activity.mine.MyBankActivity
import com.belvovan.odan.ui.activity.mine.SettingCenterActivity
import com.belvovan.odan.utils.AppUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class MessageFragmentTest : AppTest() {

    /**
     * A getter, so ApiClient.service() is called again on each use instead of being kept from the
     * first call.
     */
    private val api get() = ApiClient.service()

    /**
     * Submits identity data and blocks until the first reply; in these tests it adds one message,
     * e.g. the list grows from 2 to 3 after it.
     */
    private fun realName() = api.submitRealName(SubmitRealNameRequestBean("Budi", "3171", "Jl. A", "Jakarta", "a.jpg", "b.jpg", "", "", 0)).blockingFirst()

    /**
     * Blocks on the bank-card submission, which adds one message beside the welcome message that
     * login creates.
     */
    private fun bankCard() = api.submitBankCardData(SubmitBankCardRequestBean("1234567890", 1, "")).blockingFirst()

    private fun messages(): MainActivity {
        // Clicking the message tab switches MainActivity to the message list before any helper
        // reads it.
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(R.id.mMainMessageTv).performClick()
        return main
    }

    private fun rows(m: Activity) = m.findViewById<RecyclerView>(R.id.mMessageRv).adapter as MessageAdapter

    /**
     * The list counts as empty when the refresh layout holding it is hidden.
     */
    private fun empty(m: Activity) = m.findViewById<View>(R.id.mMessageRefreshBGA).visibility == View.GONE

    /**
     * A hidden badge reads as an empty string, which is what the tests expect once nothing is
     * unread.
     */
    private fun badge(m: Activity) = m.findViewById<TextView>(R.id.mMainMessageNumTv).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    /**
     * Reads the message types the server still holds for the phone; the !! fails the test if the
     * server has no state for it.
     */
    private fun serverTypes(phone: String) = server.state(phone)!!.getAsJsonArray("messages").map { it.asJsonObject["type"].asInt }

    private fun tap(m: Activity, type: Int) {
        val rv = m.findViewById<RecyclerView>(R.id.mMessageRv)
        // A row of that type must already be loaded, so callers await it first; the index is an
        // adapter position.
        val i = rows(m).data.indexOfFirst { it.type == type }
        // The view holder exists only once the RecyclerView has laid out that position.
        await { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /** Job 1: a logged-in user's messages are listed newest first with title and unread dot, the count on the tab; a pull reloads. */
    @Test
    fun listsMessagesWithUnreadCount() {
        val phone = newPhone()
        loginNewUser(phone)
        bankCard()
        val m = messages()
        // The welcome message plus the bank-card message gives two rows and a badge of "2".
        await { rows(m).data.size == 2 && badge(m) == "2" }
        val sent = server.state(phone)!!.getAsJsonArray("messages").map { it.asJsonObject["title"].asString }
        // The server keeps messages oldest first and the screen shows them reversed, so the newest
        // is at position 0.
        assertEquals(sent.reversed(), rows(m).data.map { it.title })
        val rv = m.findViewById<RecyclerView>(R.id.mMessageRv)
        await { rv.findViewHolderForAdapterPosition(0) != null }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(sent.last(), row.findViewById<TextView>(R.id.mMsgTitleTv).text.toString())
        // The red dot marks the top message as unread.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.mRedDotV).visibility)
        realName()
        m.findViewById<BGARefreshLayout>(R.id.mMessageRefreshBGA).beginRefreshing()
        // Advances the main looper by half a second so the pull-to-refresh reload runs; the
        // identity message then makes three rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { rows(m).data.size == 3 }
    }

    /** Job 2: tapping a bank-card and an identity message opens their screens, deletes them on the server, reloads the count and ends empty. */
    @Test
    fun openingMessagesDeletesThem() {
        val phone = newPhone()
        loginNewUser(phone)
        // Deletes the login welcome message on the server, so only the bank-card (type 4) and
        // identity (type 2) messages are listed.
        val welcome = server.state(phone)!!.getAsJsonArray("messages")[0].asJsonObject["msgId"].asInt
        api.getDelMessage(DeleteMessageRequestBean(welcome)).blockingFirst()
        bankCard()
        realName()
        val m = messages()
        await { rows(m).data.size == 2 }
        tap(m, 4)
        assertEquals(MyBankActivity::class.java.name, nextStarted(m).component!!.className)
        // Opening a message deletes it on the server and reloads the list, leaving one row and a
        // badge of "1".
        await { rows(m).data.size == 1 && badge(m) == "1" }
        assertEquals(listOf(2), serverTypes(phone))
        tap(m, 2)
        assertEquals(AttestSuccessActivity::class.java.name, nextStarted(m).component!!.className)
        // Once the last message is gone, the empty view shows and the badge is hidden.
        await { empty(m) && badge(m) == "" }
        assertEquals(emptyList<Int>(), serverTypes(phone))
    }

    /** Job 2: the credit-ready notice (18) opens LoanActivity with the available amount. */
    @Test
    fun creditNoticeOpensLoanWithAmount() {
        val phone = newPhone()
        loginNewUser(phone)
        realName()
        // Contacts and customer info, together with the identity data, are what this test submits
        // before a type 18 message appears.
        api.uploadRelation(EmergencyContactListBean(listOf(EmergencyContactListBean.EmergencyContact("Ani", "0812345678", "1")))).blockingFirst()
        api.submitCustomerInfo(CustomerInfoRequestBean(1, "Karyawan", "DKI", "Jakarta", "Gambir", "Jl. B")).blockingFirst()
        // A token login fetches the updated user record; saving it locally gives the app the
        // credit figures that the amount extra is compared with.
        val user = api.onTokenLogin(BaseRequest()).blockingFirst().result
        AppUtils.saveUserData(user)
        val m = messages()
        await { rows(m).data.any { it.type == 18 } }
        tap(m, 18)
        val loan = nextStarted(m)
        assertEquals(LoanActivity::class.java.name, loan.component!!.className)
        // The amount passed is authedCredit minus usedCredit, e.g. 2000000 - 500000 gives 1500000.
        assertEquals(user.authedCredit - user.usedCredit, loan.getIntExtra("amount", 0))
        // The deletion happens after the screen opens, so the server list is polled until type 18
        // is gone.
        await { 18 !in serverTypes(phone) }
    }

    /** Job 3: logged out shows the empty view, LoginEvent loads the list, logging out empties it and clears the count. */
    @Test
    fun followsLoginState() {
        val m = messages()
        // Before any login the tab shows only the empty view.
        assertTrue(empty(m))
        loginNewUser()
        // The tab is already open, so LoginEvent is posted to make it load the new user's single
        // welcome message.
        EventBus.getDefault().post(LoginEvent())
        await { !empty(m) && rows(m).data.size == 1 && badge(m) == "1" }
        var ticks = 0
        // Idles the main looper 20 times for 100 ms each, letting 2 s of queued work run before
        // the logout.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); ++ticks >= 20 }
        val settings = launch(SettingCenterActivity::class.java).get()
        // Logging out from the settings screen must empty the open message list and hide its
        // badge.
        settings.findViewById<View>(R.id.btn_setting_exit_login).performClick()
        await { empty(m) && badge(m) == "" }
    }
}
