/*
 * Robolectric tests for the main screen: returning home from the bank-card refusal page, the tab
 * bar, the home entries and the unread-message badge. Each test launches an activity through
 * AppTest's launch, taps a view, and reads the intent that tap queued with nextStarted. Tests that
 * need a signed-in user call loginNewUser first. Calls made directly through ApiClient move that
 * user through the verification steps before the UI is checked again.
 */
package com.belvovan.odan.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.belvovan.odan.AppTest
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.CustomerInfoRequestBean
import com.belvovan.odan.mvp.model.bean.EmergencyContactListBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestFailActivity
import com.belvovan.odan.ui.activity.loan.LoanOrderActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentDetailActivity
import com.belvovan.odan.ui.activity.login.codelogin.LoginPhoneCodeActivity
import com.belvovan.odan.ui.fragment.HomeFragment
import com.belvovan.odan.ui.fragment.MessageFragment
import com.belvovan.odan.ui.fragment.MyFragment
import com.belvovan.odan.utils.AppUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {

    /**
     * Uses performClick, so the view's click listener runs synchronously on the test thread with
     * no touch events dispatched.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Returns the next intent the activity queued after the tap; nextStarted comes from AppTest
     * and consumes that intent, so each call sees only the activity the latest tap started.
     */
    private fun opened(activity: Activity, id: Int): Intent {
        activity.click(id)
        return nextStarted(activity)
    }

    /** ToastUtils.toHome (from the bank card refusal) returns to MainActivity (the guide: start/SplashStartTest). */
    @Test
    fun toHome() {
        val fail = launch(BankCardAttestFailActivity::class.java).get()
        val home = opened(fail, R.id.mBankCardRefuseOnlineTv)
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TOP is tested with a bitwise and, so any other flags on the intent
        // do not affect the check.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(fail.isFinishing)
    }

    /** Each tab shows its own fragment and hides the others. */
    @Test
    fun tabs() {
        val main = launch(MainActivity::class.java).get()
        // The home tab comes last, so the loop also shows that the home fragment can come back
        // after being hidden.
        for ((tab, shown) in listOf(R.id.mMainMessageTv to MessageFragment::class.java,
                R.id.mMainMyTv to MyFragment::class.java, R.id.mMainHomeTv to HomeFragment::class.java)) {
            main.click(tab)
            // Exactly one fragment may be visible, and it must be the one paired with the tab; an
            // extra visible fragment or a wrong class fails the list comparison.
            assertEquals(listOf(shown), main.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass })
            assertTrue(main.findViewById<View>(tab).isSelected)
        }
    }

    /** The home entries for a logged-in user: current bill, orders, and the apply gate before the loan (LoanActivity: loan/LoanApplyTest). */
    @Test
    fun homeEntries() {
        loginNewUser()
        val api = ApiClient.service()
        val main = launch(MainActivity::class.java).get()
        assertEquals(RepaymentDetailActivity::class.java.name, opened(main, R.id.mHomeBillTv).component!!.className)
        assertEquals(LoanOrderActivity::class.java.name, opened(main, R.id.mHomeOrdersTv).component!!.className)
        // A fresh user has finished no verification step, so the apply button sends them to the
        // identity centre.
        assertEquals(IdentityCenterActivity::class.java.name, opened(main, R.id.mHomeApplyBtn).component!!.className)
        api.submitRealName(SubmitRealNameRequestBean("Budi", "3171", "", "", "a", "b", "", "", 0)).blockingFirst()
        val contact = EmergencyContactListBean.EmergencyContact("Ani", "081200000001", "sister")
        api.uploadRelation(EmergencyContactListBean(listOf(contact))).blockingFirst()
        api.submitCustomerInfo(CustomerInfoRequestBean(1, "Office", "Jawa", "Bandung", "Coblong", "Jl. 1")).blockingFirst()
        // The steps above change only server data; re-reading the user by token and saving it
        // locally is what lets MainActivity see the new status, so this has to come before the
        // second tap.
        AppUtils.saveUserData(api.onTokenLogin(BaseRequest()).blockingFirst().result)
        // Once real name, contacts and customer info are all submitted, the same button leads to
        // the bank-card step.
        assertEquals(BankCardAttestActivity::class.java.name, opened(main, R.id.mHomeApplyBtn).component!!.className)
    }

    /** A logged-out user tapping a home entry or the avatar on the "mine" tab gets the login entry. */
    @Test
    fun loggedOutGetsLogin() {
        val main = launch(MainActivity::class.java).get()
        assertEquals(LoginPhoneCodeActivity::class.java.name, opened(main, R.id.mHomeBillTv).component!!.className)
        // The avatar lives on the "mine" tab, so that tab has to be selected before the avatar is
        // tapped.
        main.click(R.id.mMainMyTv)
        assertEquals(LoginPhoneCodeActivity::class.java.name, opened(main, R.id.mHeadImgRiv).component!!.className)
    }

    /** The messages tab shows the user's unread count from the stand-in. */
    @Test
    fun unreadCount() {
        loginNewUser()
        ApiClient.service().submitRealName(SubmitRealNameRequestBean("Budi", "3171", "", "", "a", "b", "", "", 0)).blockingFirst()
        val main = launch(MainActivity::class.java).get()
        val num = main.findViewById<TextView>(R.id.mMainMessageNumTv)
        // The count arrives asynchronously, so the test waits for the badge to appear before
        // reading its text.
        await { num.visibility == View.VISIBLE }
        assertEquals("2", num.text.toString())
    }
}
