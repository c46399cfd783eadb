/*
 * Screen shown while verification is pending. It offers a bank-card step only when verification is
 * done and no card is bound. It closes itself when a KillActivityEvent arrives on the event bus.
 */
package com.belvovan.odan.ui.activity.attest

import android.view.View
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import event.KillActivityEvent
import kotlinx.android.synthetic.main.activity_attest_in.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 认证中
 */
class AttestInActivity : BaseActivity(), View.OnClickListener{

    override fun getToolbarTitleText() = getString(R.string.main_authentica)

    override fun initData() {
        // Missing prefs count as 0, so a fresh install takes the hidden-button branch.
        val verifyNum = SharedPrefsUtils["verifyNum", 0] as Int
        // the bind status is only read once verification is complete
        if(verifyNum == 3 && SharedPrefsUtils["cardBindStatus", 0] as Int == 0){
            mGotoAttestInBankCardBtn.visibility = View.VISIBLE
            mGotoAttestInBankCardBtn.setOnClickListener(this)
        }else{
            // This branch also hides the no-bank-card area, although it registers the click
            // listener as well.
            mGotoAttestInBankCardBtn.visibility = View.GONE
            mRlNoBankCard.visibility = View.GONE
            mGotoAttestInBankCardBtn.setOnClickListener(this)
        }
    }

    override fun initView() {
    }

    override fun start() {
    }

    override fun shouldUseBaseToolbar() = true

    override fun useEventBus() = true

    /**
     * Activity加载布局文件 R.layout.activity_attest_in <- activity_attest_in.xml
     */
    override fun attachLayoutRes(): Int = R.layout.activity_attest_in

    /**
     * Ignores which view was clicked; the button is its only registered source.
     */
    override fun onClick(v: View?) {
        startActivity(BankCardAttestActivity::class.java)
    }

    /**
     * Delivered on the main thread, so finish() is called where Android requires it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onKillActivityEvent(killActivityEvent: KillActivityEvent){
        finish()
    }

    override fun enableFullScreen() = false
}
