/*
 * Tests for the order list and the order detail page. Orders are seeded with LoanFlow.loans and
 * the server's overdue and renew helpers. The list is read through its RecyclerView, adapter and
 * refresh layout; the detail page is opened directly with the last order's loanId. Every read
 * waits first because the data loads asynchronously.
 */
package com.belvovan.odan.loan

import adapter.LoanOrderAdapter
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.belvovan.odan.ui.activity.loan.LoanOrderActivity
import com.belvovan.odan.ui.activity.loan.LoanOrderDetailActivity
import com.belvovan.odan.ui.activity.loan.renew.RenewActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentActivity
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoanOrderTest : LoanFlow() {

    /**
     * Opens the detail page for the user's newest order, passing its id as the "loanId" extra.
     */
    private fun detail(phone: String) = launch(LoanOrderDetailActivity::class.java, Bundle().apply { putInt("loanId", lastLoanId(phone)) }).get()

    /**
     * Returns one visibility flag per id, in the same order as the ids.
     */
    private fun visible(a: LoanOrderDetailActivity, vararg ids: Int) = ids.map { a.findViewById<View>(it).visibility == View.VISIBLE }

    /** Job 1: the home's orders entry lists the orders with their status chips and the footer; a row opens its detail. */
    @Test
    fun ordersListAndOpenDetail() {
        val phone = verifiedUser()
        loans(phone, 2)
        val list = fromHome(R.id.mHomeOrdersTv, LoanOrderActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rvLoanOrder)
        // Three rows are the two seeded orders plus the footer.
        await { rows(rv).size == 3 }
        val rows = rows(rv)
        // The newest order comes first and is still open. The earlier one shows as closed because
        // loans() repaid it before taking the second.
        assertEquals(listOf("To be repaid", "Closed"), rows.take(2).map { text(it, R.id.tv_order_staus) })
        // 60000000 hundredths shows as 600.000.
        assertEquals("600.000", text(rows[0], R.id.tv_loan_money))
        assertEquals(list.getString(R.string.no_more_orders), text(rows[2], R.id.bga_bottom_text))
        val refresh = list.findViewById<BGARefreshLayout>(R.id.LoanOrderRefreshLayout)
        refresh.beginRefreshing()
        await { refresh.currentRefreshStatus != BGARefreshLayout.RefreshStatus.REFRESHING }
        // After a pull-to-refresh the footer row still has one child, so refreshing does not stack
        // a second footer.
        assertEquals(1, (rows(rv)[2] as ViewGroup).childCount)
        rows(rv)[0].findViewById<View>(R.id.ll_loanorder).performClick()
        val intent = nextStarted(list)
        assertEquals(LoanOrderDetailActivity::class.java.name, intent.component!!.className)
        // The top row opens the detail for the newest order, matching the newest-first order of
        // the list.
        assertEquals(lastLoanId(phone), intent.getIntExtra("loanId", 0))
    }

    /** Job 1 rules: 21 orders come as a page of 20 and one more page, then the footer; no orders shows the empty view. */
    @Test
    fun pagesOfTwentyAndEmptyView() {
        loans(verifiedUser(), 21)
        val list = launch(LoanOrderActivity::class.java).get()
        val adapter = list.findViewById<RecyclerView>(R.id.rvLoanOrder).adapter as LoanOrderAdapter
        val refresh = list.findViewById<BGARefreshLayout>(R.id.LoanOrderRefreshLayout)
        // Twenty-one orders arrive as a first page of twenty, and no footer shows while more may
        // exist.
        await { adapter.data.size == 20 }
        assertEquals(0, adapter.footerLayoutCount)
        refresh.beginLoadingMore()
        await { adapter.data.size == 21 && !refresh.isLoadingMore }
        // The second page brings the single remaining order, and the end-of-list footer is then
        // added.
        assertEquals(1, adapter.footerLayoutCount)
        refresh.beginLoadingMore()
        // Once the list is exhausted, a further load-more request does not start loading.
        assertFalse(refresh.isLoadingMore)

        // verifiedUser is called again so the next launch loads a user with no orders.
        verifiedUser()
        val empty = launch(LoanOrderActivity::class.java).get()
        val rv = empty.findViewById<RecyclerView>(R.id.rvLoanOrder)
        await { rows(rv).size == 1 }
        // The single row is the empty view, and its first child carries the no-orders text.
        assertEquals(empty.getString(R.string.no_loan_order), ((rows(rv)[0] as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    /** Job 2: a repaying order's detail shows amounts and status without late-fee rows; repay and renew open their pages. */
    @Test
    fun orderDetailAndActions() {
        val phone = verifiedUser()
        loans(phone, 1)
        val detail = detail(phone)
        await { text(detail, R.id.tv_loan_status) == "To be repaid" }
        // Amount and service charge come from the seeded loan: 60000000 and 840000 in hundredths.
        assertEquals(listOf("Rp\u00A0600.000", "Rp\u00A08.400"), listOf(text(detail, R.id.tv_loan_amountmoney), text(detail, R.id.tv_service_charge)))
        // Flags are for the late-fee list, the overdue status and the repay section; an order that
        // is being repaid hides only the late-fee list.
        assertEquals(listOf(false, true, true), visible(detail, R.id.rvLateFeeList, R.id.tv_overdue_status, R.id.ll_repayment_loan))
        click(detail, R.id.btn_atonce_repayment)
        assertEquals(RepaymentActivity::class.java.name, nextStarted(detail).component!!.className)
        click(detail, R.id.tv_renew)
        assertEquals(RenewActivity::class.java.name, nextStarted(detail).component!!.className)
    }

    /** Job 2 rules: an overdue order lists its late fees and their total; after five renewals renewing is refused. */
    @Test
    fun lateFeesAndRenewalLimit() {
        val phone = verifiedUser()
        loans(phone, 1)
        server.overdue(phone, 2)
        val late = detail(phone)
        await { text(late, R.id.tv_loan_status) == "Overdue" }
        assertEquals(listOf(true, false), visible(late, R.id.rvLateFeeList, R.id.tv_overdue_status))
        // Two overdue days give two late-fee rows, and together they total 6.000.
        assertEquals(2, rows(late.findViewById(R.id.rvLateFeeList)).size)
        assertEquals("6.000", text(late, R.id.tv_total))

        repeat(5) { server.renew(phone) }
        val renewed = detail(phone)
        // After five renewals the renew button is loaded as disabled.
        await { !renewed.findViewById<View>(R.id.tv_renew).isEnabled }
        // The tap still shows the refusal toast and starts no activity.
        click(renewed, R.id.tv_renew)
        assertEquals(renewed.getString(R.string.cannotcontinueloan_toast), toast())
        assertNull(shadowOf(renewed).nextStartedActivity)
    }
}
