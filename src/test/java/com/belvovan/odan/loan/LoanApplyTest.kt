/*
 * Tests for taking out a loan: choosing an amount on the ruler, the fee lines, the contract, the
 * signature pad, submission and the success page. They build on LoanFlow's helpers. The fee-type
 * preference is stored before LoanActivity opens, and each test waits for the cycle field to read
 * "7" as a sign that the loan data has arrived. Amounts cached in MCache or stored on the server
 * are in hundredths of the rupiah figures on screen, e.g. 1.550.000 on screen is 155000000.
 */
package com.belvovan.odan.loan

import android.app.Activity
import android.os.Looper
import android.view.View
import app.cloud.MCache
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.activity.loan.ContractActivity
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.ui.activity.loan.LoanOrderActivity
import com.belvovan.odan.ui.activity.loan.LoanSubmitSuccessActivity
import com.belvovan.odan.ui.activity.loan.SignContractDialogActivity
import com.belvovan.odan.utils.DisplayUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class LoanApplyTest : LoanFlow() {

    /**
     * The preference has to be set before the activity is launched, because the activity reads it
     * while it computes the fees.
     */
    private fun loanFromHome(feeType: Int): LoanActivity {
        SharedPrefsUtils.put("IsNewHandleFeeType", feeType)
        val loan = fromHome(R.id.mHomeApplyBtn, LoanActivity::class.java)
        await { text(loan, R.id.tv_cycle) == "7" }
        return loan
    }

    private fun contractFromHome(): ContractActivity {
        val loan = loanFromHome(1)
        click(loan, R.id.btn_apply)
        return follow(loan, ContractActivity::class.java)
    }

    /**
     * Moves the main looper's clock forward by 100 ms, so delayed UI work such as enabling the
     * confirm button can run.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun signPad(sign: SignContractDialogActivity) {
        drag(sign.findViewById(R.id.mLinePathView), 60f)
        // The confirm button turns on only after looper time passes following the stroke, so each
        // await iteration advances the clock before checking.
        await { tick(); sign.findViewById<View>(R.id.btn_confirm).isEnabled }
    }

    /**
     * Returns the five amount labels in a fixed order: amount, interest, management fee, amount
     * paid out, amount to repay.
     */
    private fun fees(a: Activity) =
        listOf(R.id.gtv_money, R.id.tv_loan_Interest, R.id.tv_manage_fee, R.id.tv_To_account, R.id.tv_repayment_amount).map { text(a, it) }

    /** Job 1: the home's loan entry opens the credit; the ruler picks an amount, the fees follow and apply opens the contract. */
    @Test
    fun pickAmountShowsFeesAndApplyOpensContract() {
        verifiedUser()
        val loan = loanFromHome(1)
        assertEquals(2000000, loan.intent.getIntExtra("amount", 0))
        assertEquals(listOf("BCA", "1234567890"), listOf(text(loan, R.id.tv_bank), text(loan, R.id.tv_bank_number)))
        // With the new fee type, 2.000.000 gives 0.7% interest (14.000) and a 1.4% fee (28.000).
        // The payout is amount minus fee (1.972.000) and the repayment is amount plus interest
        // (2.014.000).
        assertEquals(listOf("2.000.000", "14.000", "28.000", "1.972.000", "2.014.000"), fees(loan))
        // Dragging rightward by three ruler spacings of 40 dp lowers the amount to 1.550.000,
        // which gives 10.850 interest and a 21.700 fee by the same rates.
        drag(loan.findViewById(R.id.dsrv_scaleRuler), 3f * DisplayUtils.dp2px(loan, 40f))
        assertEquals(listOf("1.550.000", "10.850", "21.700", "1.528.300", "1.560.850"), fees(loan))
        click(loan, R.id.btn_apply)
        // The cache holds hundredths: 1.550.000 becomes 155000000, the 21.700 fee becomes 2170000,
        // and the 10.850 interest becomes 1085000.
        assertEquals(listOf(155000000, 2170000, 1085000), listOf(MCache.reqMoney, MCache.handleFee, MCache.interest))
        follow(loan, ContractActivity::class.java)
    }

    /** Job 1 rules: the old fee type pays out less interest and fee and hands their sum on; a zero quota is refused. */
    @Test
    fun oldFeeTypeAndZeroQuota() {
        verifiedUser()
        val loan = loanFromHome(0)
        // The drag is long enough that the ruler stops at 500.000, as the next assertion shows.
        drag(loan.findViewById(R.id.dsrv_scaleRuler), 10000f)
        // With the old fee type, both charges come off the payout: 500.000 − 3.500 − 7.000 =
        // 489.500. The repayment still adds only the interest: 503.500.
        assertEquals(listOf("500.000", "3.500", "7.000", "489.500", "503.500"), fees(loan))
        click(loan, R.id.btn_apply)
        // The cached fee is the sum of interest and fee: (3.500 + 7.000) × 100 = 1050000.
        assertEquals(listOf(50000000, 1050000), listOf(MCache.reqMoney, MCache.handleFee))
        follow(loan, ContractActivity::class.java)

        // Launched without the home screen's "amount" extra, so the available amount is zero and
        // apply has to be refused.
        val empty = launch(LoanActivity::class.java).get()
        await { text(empty, R.id.tv_cycle) == "7" }
        click(empty, R.id.btn_apply)
        assertEquals(empty.getString(R.string.loan_not_zero), toast())
        assertNull(shadowOf(empty).nextStartedActivity)
    }

    /** Job 2: the contract names the amount and the charges applied for and leads to the signature. */
    @Test
    fun contractShowsAmountsAndLeadsToSignature() {
        verifiedUser()
        val contract = contractFromHome()
        val content = text(contract, R.id.tv_contract_content)
        // The charges shown are interest plus fee, 14.000 + 28.000 = 42.000, and a non-breaking
        // space separates "Rp" from the figure.
        assertTrue(content, content.contains("Rp\u00A02.000.000") && content.contains("Rp\u00A042.000"))
        click(contract, R.id.btn_contract_sign)
        follow(contract, SignContractDialogActivity::class.java)
    }

    /** Job 3: confirm waits for a signature and reset clears it; confirm uploads it and submits the loan, which the orders list shows. */
    @Test
    fun signUploadsAndSubmitsLoan() {
        val phone = verifiedUser()
        val contract = contractFromHome()
        click(contract, R.id.btn_contract_sign)
        val sign = follow(contract, SignContractDialogActivity::class.java)
        val confirm = sign.findViewById<View>(R.id.btn_confirm)
        // Looper time goes by with no stroke drawn, to show that time alone does not enable
        // confirm.
        repeat(5) { tick() }
        assertFalse(confirm.isEnabled)
        signPad(sign)
        click(sign, R.id.btn_reset)
        repeat(5) { tick() }
        assertFalse(confirm.isEnabled)
        signPad(sign)
        confirm.performClick()
        follow(sign, LoanSubmitSuccessActivity::class.java)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val order = server.state(phone)!!.getAsJsonArray("orders").single().asJsonObject
        // The stored order has 2.000.000 and the 28.000 fee in hundredths.
        assertEquals(listOf(200000000, 2800000), listOf(order["reqMoney"].asInt, order["handleFee"].asInt))
        val key = server.backend.user(phone)!!.orders.single().signUrl.substringAfterLast('/')
        // Takes the object key from the last path segment of the order's sign URL and checks the
        // first byte of the stored upload.
        assertEquals(0xFF.toByte(), server.storedObject(key)!![0])
        val list = fromHome(R.id.mHomeOrdersTv, LoanOrderActivity::class.java)
        // Two rows means the one submitted order plus the list footer.
        await { rows(list.findViewById(R.id.rvLoanOrder)).size == 2 }
    }

    /** Job 3 rules: a refused submission shows the server's reason, closes the loading dialog and re-arms confirm. */
    @Test
    fun refusedSubmitRearmsConfirm() {
        val phone = verifiedUser()
        // One existing loan is in progress, so the server refuses the submission that follows.
        loans(phone, 1)
        val sign = launch(SignContractDialogActivity::class.java).get()
        signPad(sign)
        click(sign, R.id.btn_confirm)
        // runCatching is needed because toast() throws while no toast has appeared yet.
        await { runCatching { toast() }.getOrNull() == "You already have a loan in progress" }
        assertFalse(sign.isClicked || ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(sign).nextStartedActivity)
        assertEquals(1, server.state(phone)!!.getAsJsonArray("orders").size())
    }

    /** Job 4: the success page closes the loan pages through KillActivityEvent and returns home after 3 s. */
    @Test
    fun submittedPageClosesLoanPagesAndReturnsHome() {
        verifiedUser()
        val main = launch(MainActivity::class.java).get()
        click(main, R.id.mHomeApplyBtn)
        val loan = follow(main, LoanActivity::class.java)
        click(loan, R.id.btn_apply)
        val contract = follow(loan, ContractActivity::class.java)
        val done = launch(LoanSubmitSuccessActivity::class.java).get()
        // Launching the success page alone finishes the loan and contract pages, which are still
        // open here.
        assertTrue(loan.isFinishing && contract.isFinishing)
        // Idling exactly 3 s on the main looper lets the delayed return home fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(done.isFinishing)
        assertFalse(main.isFinishing)
    }
}
