/*
 * A debug screen with two buttons: one opens the store-selection screen, and the other sends an
 * SMS-code login request through the verification-code presenter. The request is built from a
 * fixed phone number, the code typed into etCode and the stored client_id. The presenter hands its
 * result back to onSmsCodeLogin, which only logs it.
 */
package com.belvovan.odan.ui.activity.mine

import android.widget.Button
import android.widget.EditText
import app.contract.VerificationCodeContract
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.SmsCodeLoginResponseBean
import com.belvovan.odan.mvp.model.bean.SmsLoginCodeResponseBean
import com.belvovan.odan.mvp.model.bean.VerifyCodeLoginRequestBean
import com.belvovan.odan.mvp.presenter.VerificationCodePresenterImpl
import com.belvovan.odan.ui.activity.loan.conveniencestore.SelectStoreActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import logging.DebugLog

class TestActivity : BaseMvpActivity<VerificationCodeContract.VerificationCodeView, VerificationCodeContract.VerificationCodePresenter>(), VerificationCodeContract.VerificationCodeView {

  override fun enableFullScreen(): Boolean = false

  override fun attachLayoutRes(): Int = R.layout.activity_test

  override fun createPresenter(): VerificationCodeContract.VerificationCodePresenter =
      VerificationCodePresenterImpl()

  override fun initData() {
  }

  override fun initView() {
    super.initView()
    findViewById<Button>(R.id.btnTestOne).setOnClickListener {
      startActivity(SelectStoreActivity::class.java)
    }

    findViewById<Button>(R.id.btnTestTwo).setOnClickListener {
      // If nothing is stored, client_id falls back to an empty string, and the cast expects the
      // stored value to be a String.
      val clientId: String = SharedPrefsUtils.get("client_id", "") as String
      // The safe call sends no request while mPresenter is null.
      mPresenter?.smsCodeLogin(VerifyCodeLoginRequestBean("10000000000", findViewById<EditText>(R.id.etCode).text.toString(), clientId))
    }
  }

  override fun start() {
  }

  override fun hideLoading() {}

  override fun showLoading() {}

  override fun onGetSmsLoginCode(smsLoginCodeResponseBean: SmsLoginCodeResponseBean) {
  }

  /**
   * This callback writes check_msg and check_status to DebugLog and leaves the screen unchanged.
   */
  override fun onSmsCodeLogin(smsCodeLoginResponseBean: SmsCodeLoginResponseBean) {
    DebugLog.log("check_msg", smsCodeLoginResponseBean.check_msg)
    DebugLog.log("check_status", smsCodeLoginResponseBean.check_status)
  }

  override fun getToolbarTitleText(): String = "TEST"

  override fun shouldUseBaseToolbar(): Boolean = true
}
