/*
 * Shows the launch screen and moves the user onward once READ_PHONE_STATE has been settled. Each
 * path out of start stores an IMEI value, asks the presenter for configuration through
 * getMoneyRate, and calls delayToForward. Those paths are already granted, granted, denied then
 * skipped, or back from the settings page. splashSuccess copies the returned configuration into
 * SharedPrefsUtils and sets isClose, which forwardToNextActivity reads to pick the next screen. An
 * install-referrer broadcast receiver is registered in initView and unregistered in onDestroy.
 */
package com.belvovan.odan.ui.activity.splash

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.klik.dana.cpt.cair.fbads.ids.R
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.MoneyRateRequestBean
import com.belvovan.odan.mvp.model.bean.MoneyRateResponseBean
import com.belvovan.odan.mvp.presenter.SplashPresenterImpl
import com.belvovan.odan.ui.activity.MainActivity
import com.belvovan.odan.ui.service.GoogleAnalyticsReceiver
import com.belvovan.odan.utils.DeviceUtils
import com.belvovan.odan.utils.DialogUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.widget.PermissionRationale
import app.contract.SpashContract

class SplashActivity : BaseMvpActivity<SpashContract.SplashView, SpashContract.SplashPresenter>(), SpashContract.SplashView {

  private val REQUEST_CODE_SETTING = 1
  /**
   * Written only by splashSuccess; a value of 0 sends the user to MainActivity and any other value
   * sends them to SystemUpdateActivity.
   */
  private var isClose: Int = 0
  /**
   * Guards forwardToNextActivity so that only the first call starts a screen, even if several
   * permission paths each call delayToForward.
   */
  var isForwarding: Boolean = false
  var enterTime: Long = 0
  /**
   * Read once in initData; it is true until the first forward stores false, which sends only the
   * first launch to GuideActivity.
   */
  private var isFirst: Boolean = false
  private var googleAnalyticsReceiver: GoogleAnalyticsReceiver? = null

  override fun enableFullScreen(): Boolean {
    return true
  }

  override fun attachLayoutRes(): Int {
    return R.layout.activity_splash
  }

  override fun createPresenter(): SpashContract.SplashPresenter = SplashPresenterImpl()

  override fun initData() {
    // The stored value defaults to true when the key is absent.
    this.isFirst = SharedPrefsUtils.get("isFirst", true) as Boolean
  }

  override fun initView() {
    super.initView()
    enterTime = System.currentTimeMillis()

    googleService()
  }

  private fun googleService() {

    googleAnalyticsReceiver = GoogleAnalyticsReceiver()

    val intentFilter = IntentFilter()
    intentFilter.addAction("com.android.vending.INSTALL_REFERRER")
    intentFilter.priority = 21474836
    // onDestroy unregisters this same instance, so the field must keep the receiver registered
    // here.
    registerReceiver(googleAnalyticsReceiver, intentFilter)
  }

  /**
   * 检查读取手机状态权限，保存 IMEI 并请求配置后跳转
   */
  override fun start() {
    // When the permission is already held, the IMEI is saved straight away; an empty IMEI is
    // replaced by a fixed placeholder string.
    if (AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
      SharedPrefsUtils.put("imei",
          if (DeviceUtils.getImei(this.application).equals(""))
            "0123456789ABCDEF"
          else
            DeviceUtils.getImei(this.application))
      mPresenter?.getMoneyRate(MoneyRateRequestBean(1403))
      delayToForward()
    } else {

      // Requests the permission at runtime, and PermissionRationale handles the explanation shown
      // to the user.
      AndPermission.with(this)
          .runtime()
          .permission(Manifest.permission.READ_PHONE_STATE)
          .rationale(PermissionRationale())
          .onGranted(Action<List<String>> {
            SharedPrefsUtils.put("imei",
                if (DeviceUtils.getImei(this.application).equals(""))
                  "0123456789ABCDEF"
                else
                  DeviceUtils.getImei(this.application))
            mPresenter?.getMoneyRate(MoneyRateRequestBean(1403))
            delayToForward()
          })
          .onDenied(Action<List<String>> {
            // The first button opens the system settings page, whose return arrives in
            // onActivityResult; the second button carries on without the permission.
            DialogUtils.buildDialog(this,
                getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale),
                getString(R.string.permission_setting),
                DialogInterface.OnClickListener { _, _ ->
                  AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING)
                },
                DialogInterface.OnClickListener { _, _ ->
                  SharedPrefsUtils.put("imei",
                      if (DeviceUtils.getImei(this.application).equals(""))
                        "0123456789ABCDEF"
                      else
                        DeviceUtils.getImei(this.application))
                  mPresenter?.getMoneyRate(MoneyRateRequestBean(1403))
                  delayToForward()
                }).show()

          }).start()
    }
  }

  /**
   * 在权限设置页返回的回调里接收用户操作
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Any resultCode is accepted, so the flow continues whether or not the user granted the
    // permission in settings.
    if (requestCode == REQUEST_CODE_SETTING) {
      SharedPrefsUtils.put("imei",
          if (DeviceUtils.getImei(this.application).equals(""))
            "0123456789ABCDEF"
          else
            DeviceUtils.getImei(this.application))
      mPresenter?.getMoneyRate(MoneyRateRequestBean(1403))
      delayToForward()
    }
  }

  override fun onDestroy() {
    super.onDestroy()

    unregisterReceiver(googleAnalyticsReceiver)
  }

  override fun shouldUseBaseToolbar(): Boolean = false

  override fun showLoading() {
  }

  override fun hideLoading() {
  }

  private fun delayToForward() {
    // The wait runs on a background thread so the UI thread is not blocked; the UI work is sent
    // back through runOnUiThread.
    Thread(Runnable {
      Thread.sleep(MIN_WAIT_TIME.toLong())
      forwardToNextActivity()
    }).start()
  }

  /**
   * Synchronized so that concurrent background threads cannot both see isForwarding as false.
   */
  @Synchronized
  private fun forwardToNextActivity() {
    if (!isForwarding) {
      isForwarding = true
      // Tops up the wait to MIN_WAIT_TIME since enterTime. For example, if delayToForward began
      // 200 ms after enterTime, stayTime is about 1200 after the 1000 ms sleep, so no extra sleep
      // happens.
      val stayTime = System.currentTimeMillis() - enterTime
      if (stayTime < MIN_WAIT_TIME)
        Thread.sleep(MIN_WAIT_TIME - stayTime)
      this.runOnUiThread(Runnable {
        if (isFirst) {
          SharedPrefsUtils.put("isFirst", false)
          startActivity(GuideActivity::class.java)
        } else {
          // isClose holds whatever splashSuccess has stored by the time this runnable runs, and 0
          // if nothing has been stored yet.
          startActivity(if (isClose == 0) MainActivity::class.java else SystemUpdateActivity::class.java)
        }
      })
    }
  }

  override fun splashSuccess(moneyRateResponseBean: MoneyRateResponseBean) {
    isClose = moneyRateResponseBean.is_closed

    if (moneyRateResponseBean.phone_no.isNotEmpty()) {
      SharedPrefsUtils.put("username", moneyRateResponseBean.phone_no)
    }

    if (moneyRateResponseBean.email.isNotEmpty()) {
      SharedPrefsUtils.put("e_mail", moneyRateResponseBean.email)
    }

    // When notice_list is present, the whole response bean, not only the list, is serialized as
    // JSON under noticeContent.
    if (moneyRateResponseBean.notice_list != null) {
      val defaultGson = Gson()
      SharedPrefsUtils.put("noticeContent", defaultGson.toJson(moneyRateResponseBean))
    }
    SharedPrefsUtils.put("loanDuration", moneyRateResponseBean.loan_duration)
    SharedPrefsUtils.put("DefaultCredit", moneyRateResponseBean.default_credit)
    SharedPrefsUtils.put("isOpenOffLineRepayment", moneyRateResponseBean.is_open_offline_repayment)
    SharedPrefsUtils.put("IsNewHandleFeeType", moneyRateResponseBean.is_new_handle_fee_type)


    if (moneyRateResponseBean.offline_repayment != null) {
      // Each offline-bank field is turned into a String by concatenating it with an empty string
      // before it is stored.
      SharedPrefsUtils.put("OfflineBankName", "" + moneyRateResponseBean.offline_repayment.offline_bank_name)
      SharedPrefsUtils.put("OfflineBankAccount", "" + moneyRateResponseBean.offline_repayment.offline_bank_account)
      SharedPrefsUtils.put("OfflineBankAccountName", "" + moneyRateResponseBean.offline_repayment.offline_bank_account_name)
      SharedPrefsUtils.put("OfflineBankBranchName", "" + moneyRateResponseBean.offline_repayment.offline_bank_branch_name)
    }

    SharedPrefsUtils.put("is_open_intagral", moneyRateResponseBean.is_open_integral)
    SharedPrefsUtils.put("total_amount_intagral", moneyRateResponseBean.total_amount_integral)

    SharedPrefsUtils.put("appLoginType", moneyRateResponseBean.app_login_type)
  }

  /**
   * On failure nothing is stored and isClose keeps its current value; forwarding still happens
   * because delayToForward was called on its own.
   */
  override fun splashFail(error: String) {
  }

  companion object {

    //页面停留在闪屏页的最长时间
    const val MAX_WAIT_TIME = 1000

    /**
     * Used both for the sleep in delayToForward and for the top-up check in forwardToNextActivity.
     */
    const val MIN_WAIT_TIME = 1000 //页面停留在闪屏页的最短时间

    private const val TAG = "SplashActivity"
  }
}
