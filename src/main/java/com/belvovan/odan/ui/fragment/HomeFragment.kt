/*
 * Home tab with three actions: bill, orders and apply. All of them require login, so onClick posts
 * a RequireLoginEvent instead of opening anything while the login pref is false. When the user is
 * logged in, bill and orders open their screens directly. Apply goes through applyLoan, which
 * picks the next step from the user state that AppUtils.saveUserData stored.
 */
package com.belvovan.odan.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.ui.activity.loan.LoanOrderActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentDetailActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.klik.dana.cpt.cair.fbads.ids.R
import event.RequireLoginEvent
import org.greenrobot.eventbus.EventBus

class HomeFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        view.findViewById<View>(R.id.mHomeBillTv).setOnClickListener(this)
        view.findViewById<View>(R.id.mHomeOrdersTv).setOnClickListener(this)
        view.findViewById<View>(R.id.mHomeApplyBtn).setOnClickListener(this)
        return view
    }

    override fun onClick(v: View) {
        // Checked on every click, so the prefs at tap time decide, not the state when the view was
        // created.
        if (!(SharedPrefsUtils.get("login", false) as Boolean)) {
            EventBus.getDefault().post(RequireLoginEvent())
            return
        }
        when (v.id) {
            R.id.mHomeBillTv -> open(RepaymentDetailActivity::class.java)
            R.id.mHomeOrdersTv -> open(LoanOrderActivity::class.java)
            R.id.mHomeApplyBtn -> applyLoan()
        }
    }

    private fun applyLoan() {
        // Any verifyNum other than 3 opens IdentityCenterActivity before the bound card is
        // checked. For example, verifyNum 2 opens it even when cardBindStatus is set.
        if (SharedPrefsUtils.get("verifyNum", 0) as Int != 3) {
            open(IdentityCenterActivity::class.java)
        } else if (SharedPrefsUtils.get("cardBindStatus", 0) as Int == 0) {
            open(BankCardAttestActivity::class.java)
        } else {
            // The same amount BankCardAttestActivity hands to LoanActivity.
            val bundle = Bundle()
            // status is compared without a cast, so only a stored Int 2 matches. With authedCredit
            // 5000 and usedCredit 2000, the amount is 3000; when neither is stored, their defaults
            // of 1 give 0. Any other status uses DefaultCredit.
            if (SharedPrefsUtils.get("status", 0) == 2) {
                bundle.putInt("amount", SharedPrefsUtils.get("authedCredit", 1) as Int - SharedPrefsUtils.get("usedCredit", 1) as Int)
            } else {
                bundle.putInt("amount", SharedPrefsUtils.get("DefaultCredit", 0) as Int)
            }
            open(LoanActivity::class.java, bundle)
        }
    }

    private fun open(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(activity, clazz)
        // Extras are copied into the intent only when a bundle was given.
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }
}
