/*
 * Tests for the current bill, repayment and renewal pages. Each test seeds a 600.000 loan,
 * optionally makes it overdue, and compares the amounts on screen with sums of the seeded figures.
 * The repayment button picks its next page from a stored setting, which the last test switches
 * partway through using the same activity.
 */
package com.belvovan.odan.loan

import android.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvovan.odan.ui.activity.loan.renew.RenewActivity
import com.belvovan.odan.ui.activity.loan.renew.RenewAddressActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentAddressActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentAddressTwoActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentDetailActivity
import com.belvovan.odan.ui.activity.splash.SplashActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

class RepaymentTest : LoanFlow() {

    /** Job 3: the home's repayment entry shows the bill and its breakdown; with nothing due, the empty stub and no actions. */
    @Test
    fun currentBillOrEmptyStub() {
        val phone = verifiedUser()
        loans(phone, 1)
        server.overdue(phone, 1)
        val bill = fromHome(R.id.mHomeBillTv, RepaymentDetailActivity::class.java)
        // 600.000 principal + 4.200 interest + 3.000 for one overdue day = 607.200.
        await { text(bill, R.id.tv_repayment_allmoney) == "Rp\u00A0607.200" }
        assertEquals(7, rows(bill.findViewById(R.id.rv_repayment_order)).size)
        click(bill, R.id.btn_rep_repayment)
        assertEquals(RepaymentActivity::class.java.name, nextStarted(bill).component!!.className)

        // verifiedUser is called again so the next bill page loads for a user with nothing due.
        verifiedUser()
        val none = launch(RepaymentDetailActivity::class.java).get()
        val rv = none.findViewById<View>(R.id.rv_repayment_order)
        await { rv.visibility == View.GONE }
        // The empty text is the second child of the list's parent, shown while the list itself is
        // gone.
        assertEquals(none.getString(R.string.no_repayment), ((rv.parent as ViewGroup).getChildAt(1) as TextView).text.toString())
        assertFalse(none.findViewById<View>(R.id.btn_rep_repayment).isEnabled)
    }

    /** Job 4: repaying shows the amounts, then the virtual accounts with steps and the bank picker; with offline repayment on, the configured bank. */
    @Test
    fun repayOnlineAndOffline() {
        val phone = verifiedUser()
        loans(phone, 1)
        // Launching the splash screen loads the configuration; the offline bank name being stored
        // shows the load has finished.
        launch(SplashActivity::class.java)
        await { SharedPrefsUtils.get("OfflineBankName", "") == "BCA" }
        val pay = launch(RepaymentActivity::class.java).get()
        // 600.000 principal + 4.200 interest = 604.200.
        await { text(pay, R.id.tv_amount_payable) == "604.200" }
        click(pay, R.id.btn_sure_rap)
        val online = follow(pay, RepaymentAddressActivity::class.java)
        await { text(online, R.id.tv_addbank) == "Bank Central Asia (BCA)" }
        // The account number is a fixed prefix followed by the stored custId padded with zeros to
        // eight digits.
        assertEquals("39001%08d".format(SharedPrefsUtils.get("custId", 0)), text(online, R.id.tv_bankcard))
        val steps = online.findViewById<RecyclerView>(R.id.rv_bank_process)
        assertEquals("BCA ATM", text(rows(steps)[0], R.id.bank_title))
        click(online, R.id.ll_select_bank)
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Selects the second bank in the picker; the choice takes effect only once the positive
        // button is pressed.
        picker.listView.performItemClick(null, 1, 1)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { text(online, R.id.tv_addbank) == "Bank Negara Indonesia (BNI)" }
        assertEquals("BNI ATM", text(rows(steps)[0], R.id.bank_title))

        // Turning the flag on changes where the same repayment button leads, without relaunching
        // the page.
        SharedPrefsUtils.put("isOpenOffLineRepayment", 1)
        click(pay, R.id.btn_sure_rap)
        val offline = follow(pay, RepaymentAddressTwoActivity::class.java)
        assertEquals(listOf("BCA", "1234567890"), listOf(text(offline, R.id.tv_offline_bank_name), text(offline, R.id.tv_offline_bank_account)))
    }

    /** Job 5: renewal shows its fee and the new due date, and paying leads to the virtual account for the renewal amount. */
    @Test
    fun renewShowsFeeAndAccount() {
        val phone = verifiedUser()
        loans(phone, 1)
        val renew = launch(RenewActivity::class.java).get()
        // The fee equals the 8.400 service charge plus the 4.200 interest.
        await { text(renew, R.id.tv_renew_fee) == "Rp\u00A012.600" }
        val due = server.state(phone)!!.getAsJsonArray("orders")[0].asJsonObject["extendToEndTime"].asString
        // The page shows only the date part of the server's extended due time, its first ten
        // characters.
        assertEquals(due.take(10), text(renew, R.id.tv_renew_new_due))
        click(renew, R.id.btn_renew_pay)
        val address = follow(renew, RenewAddressActivity::class.java)
        // This page formats the amount as "Rp." with no space.
        await { text(address, R.id.tv_pay_money) == "Rp.12.600" }
        assertEquals("Bank Central Asia (BCA)", text(address, R.id.tv_addbank))
    }
}
