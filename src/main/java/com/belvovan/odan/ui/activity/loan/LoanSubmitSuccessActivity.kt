/*
 * Confirms a submitted loan and returns after three seconds. On start it posts KillActivityEvent
 * and AttestStatusChangedEvent on the default EventBus. A countdown timer started in onResume and
 * cancelled in onPause shows the remaining seconds and then finishes the activity. The back key is
 * swallowed, so the home-page button is the only early way out.
 */
package com.belvovan.odan.ui.activity.loan

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.TimeUtils
import event.AttestStatusChangedEvent
import event.KillActivityEvent
import kotlinx.android.synthetic.main.activity_loan_submit_success.*
import org.greenrobot.eventbus.EventBus

class LoanSubmitSuccessActivity : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_loan_submit_success

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun enableFullScreen(): Boolean = false

    override fun initView() {

        AnalyticsUtils.logEvent(
            TimeUtils.getTimeString(),
            "借款成功",
            this.javaClass.simpleName,
            "OpenPage",
            ""
        )

        btn_home_page.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun initData() {

    }

    override fun start() {
        EventBus.getDefault().post(KillActivityEvent())

        EventBus.getDefault().post(AttestStatusChangedEvent())
    }

    override fun onPause() {
        super.onPause()
        // Cancelling keeps the timer from finishing the activity while it is paused. onResume
        // restarts the timer from the full three seconds.
        countdownTimer.cancel()

    }

    override fun onResume() {
        super.onResume()
        countdownTimer.start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press, so the screen stays until the timer or the
        // button closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Built at construction with 3000 ms in total and 1000 ms ticks. onTick shows whole seconds
     * left, so 2990 ms displays as 2.
     */
    private val countdownTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {
            tv_countdown.text =
                "${millisUntilFinished / 1000}${getString(R.string.loan_automatic_homepage)}"
        }
    }

}
