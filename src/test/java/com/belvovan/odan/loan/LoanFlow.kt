/*
 * Shared base for the loan tests. It seeds loans through the API, follows the activity a tap
 * started, reads text and RecyclerView rows, and sends a horizontal drag. Everything runs on
 * Robolectric's main looper, building on AppTest's server, launch and nextStarted.
 */
package com.belvovan.odan.loan

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.belvovan.odan.AppTest
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean
import com.belvovan.odan.net.ApiClient
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast

abstract class LoanFlow : AppTest() {

    /**
     * Before every loan after the first, the previous one is repaid on the server, since a user
     * with a loan in progress is refused a new one. Each loan asks for 600.000, written in
     * hundredths.
     */
    fun loans(phone: String, n: Int) = repeat(n) {
        if (it > 0) server.repay(phone)
        val r = ApiClient.service().submitLoan(SubmitLoanRequestBean(60000000, "sign.jpg", 840000, 420000, "", "", "", "")).blockingFirst()
        // On failure the server's message becomes the assertion text.
        assertEquals(r.message, 0, r.status)
    }

    fun lastLoanId(phone: String) = server.backend.user(phone)!!.orders.last().loanId

    /**
     * Consumes the next started intent, checks the target class, and launches that intent so
     * extras carry over.
     */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val intent = nextStarted(from)
        assertEquals(cls.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        return launch(intent).get() as T
    }

    fun <T : Activity> fromHome(entry: Int, cls: Class<T>): T {
        val main = launch(MainActivity::class.java).get()
        main.findViewById<View>(entry).performClick()
        return follow(main, cls)
    }

    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Takes either an Activity or a View; anything else fails the cast.
     */
    fun text(v: Any, id: Int): String =
        (if (v is Activity) v.findViewById<TextView>(id) else (v as View).findViewById<TextView>(id)).text.toString()

    /**
     * Reads the app's custom toast layout; it throws if no toast has appeared or the toast has no
     * custom view.
     */
    fun toast(): String = text(ShadowToast.getLatestToast().view!!, R.id.tv_prompt)

    fun rows(rv: RecyclerView): List<View> {
        // Robolectric does not lay out views by itself, so the list is measured and laid out at
        // 480×20000 px. The large height lets every adapter row bind as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Sends down at x=100, then move and up at x=100+dx, all at y=20. A positive dx therefore
     * drags rightward.
     */
    fun drag(v: View, dx: Float) = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx).forEach {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, it.first, 100f + it.second, 20f, 0))
    }
}
