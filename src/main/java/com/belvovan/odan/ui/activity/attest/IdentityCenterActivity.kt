/*
 * Shows three verification rows (mRealNameRl, mBookRl, mCustomerRl) and an overall review banner,
 * all drawn from values saved in SharedPrefsUtils, and sends a tap on each row to the screen that
 * matches its saved status. On start the presenter runs a token login. loginTokenSuccess saves the
 * returned user data and redraws the rows, and a RefreshIdentityUIEvent also redraws them. The
 * mRealNameRl form needs location permission, and the mBookRl form needs contacts read and write
 * permission. When the user is sent to system settings instead, onActivityResult uses the request
 * code and the saved locationType or mailType to resume that same step.
 */
package com.belvovan.odan.ui.activity.attest

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import app.contract.LoginContract
import com.belvovan.odan.mvp.model.bean.UserInfoResponseBean
import com.belvovan.odan.mvp.presenter.LoginPresenterImpl
import com.belvovan.odan.ui.activity.attest.customerattest.CustomerAttestOneActivity
import com.belvovan.odan.ui.activity.attest.maillistattest.MailListAttestActivity
import com.belvovan.odan.ui.activity.attest.realnameattest.RealNameIAttestActivity
import event.KillActivityEvent
import event.RefreshIdentityUIEvent
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.DialogUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.TimeUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_identity_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Action
import com.tbruyelle.rxpermissions2.RxPermissions

class IdentityCenterActivity : BaseMvpActivity<LoginContract.LoginView, LoginContract.LoginPresenter>(), View.OnClickListener, LoginContract.LoginView {

    /**
     * These are the request codes passed when the settings screen is launched, and
     * onActivityResult matches on them. They must stay distinct so each return resumes the right
     * step.
     */
    companion object IdentityCenterConstants {
        const val REQUEST_LOCATION_CODE = 1
        const val REQUEST_MAIL_CODE = 2
    }


    /**
     * Supplies the LoginPresenterImpl that start() calls. Its token-login result comes back
     * through loginTokenSuccess.
     */
    override fun createPresenter(): LoginContract.LoginPresenter {
        return LoginPresenterImpl()
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    /**
     * Logs the page opening and draws the rows from cached values before any network reply
     * arrives. It then wires all three rows to the single onClick, which dispatches on the view
     * id.
     */
    override fun initView() {
        super.initView()
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "认证中心", javaClass.simpleName, "OpenPage", "")
        refreshStatusViews()
        mRealNameRl.setOnClickListener(this)
        mBookRl.setOnClickListener(this)
        mCustomerRl.setOnClickListener(this)
    }

    override fun initData() {

    }

    /**
     * Rebuilds the three step rows and the overall banner from values saved in SharedPrefsUtils, with no
     * network call. It runs on open and again on every RefreshIdentityUIEvent, so any side effect
     * below also repeats on each refresh.
     */
    private  fun refreshStatusViews() {
        // Each status defaults to 0 when unset, and 0 falls through to the grey unfilled branch
        // below.
        val certificationStatus = SharedPrefsUtils.get("certificationStatus", 0) as Int?
        val mobileStatus = SharedPrefsUtils.get("mobileStatus", 0) as Int?
        val custServiceStatus = SharedPrefsUtils.get("custServiceStatus", 0) as Int?
        val status = SharedPrefsUtils.get("status", 0) as Int
        // Values 1, 2 and 3 all look the same here, as completed. Only onClick tells them apart.
        if (certificationStatus == 1 || certificationStatus == 2 || certificationStatus == 3) {
            mContactIv.setImageResource(R.mipmap.certi_contact)
            mRealNameRl.setBackgroundResource(R.drawable.bg_white_radius_top_6_shape)
            mRealNameResubmitIv.visibility = View.GONE
            tvRealNameStatus.setText(R.string.data_completed)
            tvRealNameStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else if (certificationStatus == 4) {
            mContactIv.setImageResource(R.mipmap.certi_contact)
            mRealNameRl.setBackgroundResource(R.drawable.bg_light_white_radius_top_6_shape)
            mRealNameResubmitIv.visibility = View.VISIBLE
            tvRealNameStatus.setText(R.string.data_completed)
            tvRealNameStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else {
            mContactIv.setImageResource(R.mipmap.certi_contact_grey)
            mRealNameRl.setBackgroundResource(R.drawable.bg_white_radius_top_6_shape)
            mRealNameResubmitIv.visibility = View.GONE
            tvRealNameStatus.setText(R.string.not_be_empty)
            tvRealNameStatus.setTextColor(resources.getColor(R.color.color_unfilled))
        }
        // Uses the same three-way split as the row above. This middle row sets a plain background
        // colour instead of a rounded drawable, so only the outer rows carry rounded corners.
        if (mobileStatus == 1 || mobileStatus == 2 || mobileStatus == 3) {
            mBookIv.setImageResource(R.mipmap.certi_identify)
            mBookRl.setBackgroundColor(resources.getColor(R.color.white))
            mBookResubmitIv.visibility = View.GONE
            tvBookStatus.setText(R.string.data_completed)
            tvBookStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else if (mobileStatus == 4) {
            mBookIv.setImageResource(R.mipmap.certi_identify)
            mBookRl.setBackgroundColor(resources.getColor(R.color.resubmitColor))
            mBookResubmitIv.visibility = View.VISIBLE
            tvBookStatus.setText(R.string.data_completed)
            tvBookStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else {
            mBookIv.setImageResource(R.mipmap.certi_identify_grey)
            mBookRl.setBackgroundColor(resources.getColor(R.color.white))
            mBookResubmitIv.visibility = View.GONE
            tvBookStatus.setText(R.string.not_be_empty)
            tvBookStatus.setTextColor(resources.getColor(R.color.color_unfilled))
        }
        // Uses the same split for custServiceStatus. This bottom row uses bottom-rounded drawables
        // to close the card that the top row opens.
        if (custServiceStatus == 1 || custServiceStatus == 2 || custServiceStatus == 3) {
            mCustomerIv.setImageResource(R.mipmap.certi_customer)
            mCustomerRl.setBackgroundResource(R.drawable.bg_white_radius_bottom_6_shape)
            mCustomerResubmitIv.visibility = View.GONE
            tvCustomerStatus.setText(R.string.data_completed)
            tvCustomerStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else if (custServiceStatus == 4) {
            mCustomerIv.setImageResource(R.mipmap.certi_customer)
            mCustomerRl.setBackgroundResource(R.drawable.bg_light_white_radius_bottom_6_shape)
            mCustomerResubmitIv.visibility = View.VISIBLE
            tvCustomerStatus.setText(R.string.data_completed)
            tvCustomerStatus.setTextColor(resources.getColor(R.color.color_fill_in))
        } else {
            mCustomerIv.setImageResource(R.mipmap.certi_customer_grey)
            mCustomerRl.setBackgroundResource(R.drawable.bg_white_radius_bottom_6_shape)
            mCustomerResubmitIv.visibility = View.GONE
            tvCustomerStatus.setText(R.string.not_be_empty)
            tvCustomerStatus.setTextColor(resources.getColor(R.color.color_unfilled))
        }
        // The overall status picks the banner: 0 hides it, 2 shows pass, 3 shows rejected, and any
        // other value, such as 1, shows the checking state.
        if (status == 0) {
            mCertiStatusRl.visibility = View.GONE
        } else if (status == 2) {
            mCertiStatusRl.visibility = View.VISIBLE
            mCertiStatusRl.setBackgroundResource(R.drawable.verification_success_bg)
            mCertiStatusTv.setText(R.string.audit_pass)
            mCertiStatusTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.certi_status_pass), null, null, null)
            mCertiStatusTv.setTextColor(resources.getColor(R.color.color_49B346))
            // Counts the redraws that show the pass banner. Opening the page, each refresh event
            // and each token login with status 2 all land here and add one.
            var questionnaireCount = SharedPrefsUtils.get("CepatCairdownloadCount", 0) as Int
            questionnaireCount++
            SharedPrefsUtils.put("CepatCairdownloadCount", questionnaireCount)
            val isComment = SharedPrefsUtils.get("CepatCairisComment", false) as Boolean
            // The comment dialog appears only while CepatCairisComment is false and the count is
            // 1, 3 or 5. For example, the third pass redraw stores 3 and shows it, the fourth
            // stores 4 and shows nothing, and past 5 the count no longer matches.
            if (!isComment) {
                // Reads back the value stored just above, so it equals questionnaireCount.
                val downloadCount = SharedPrefsUtils.get("CepatCairdownloadCount", 1) as Int
                if (downloadCount == 1 || downloadCount == 3 || downloadCount == 5) {
                    AppUtils.showCommentDialog(this)
                }
            }
        } else if (status == 3) {
            mCertiStatusRl.visibility = View.VISIBLE
            mCertiStatusRl.setBackgroundResource(R.drawable.verification_fail_bg)
            mCertiStatusTv.setText(R.string.audit_rejected)
            mCertiStatusTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.certi_status_rejected), null, null, null)
            mCertiStatusTv.setTextColor(resources.getColor(R.color.color_E9754E))
        } else {
            mCertiStatusRl.visibility = View.VISIBLE
            mCertiStatusRl.setBackgroundResource(R.drawable.verification_in_bg)
            mCertiStatusTv.setText(R.string.audit_checking)
            mCertiStatusTv.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.certi_status_waiting), null, null, null)
            mCertiStatusTv.setTextColor(resources.getColor(R.color.colorCCC))
        }

        // verifyNum is shown as plain digits, and shows 0 when unset.
        val verifyNum = SharedPrefsUtils.get("verifyNum", 0) as Int
        mIdentityNum.text = verifyNum.toString()
        val sweetMessage = SharedPrefsUtils.get("sweetMessage", "") as String
        // The saved sweetMessage is shown only together with the rejected banner. For any other
        // status it stays hidden even when a message is saved.
        if (status == 3) {
            mErrorResultTv.visibility = View.VISIBLE
            mErrorResultTv.text = sweetMessage
        } else {
            mErrorResultTv.visibility = View.GONE
        }
    }

    /**
     * Sends a token login with an empty BaseRequest. The rows therefore show cached values first
     * and are redrawn from server values once loginTokenSuccess runs.
     */
    override fun start() {
        mPresenter?.onTokenLogin(BaseRequest())
    }

    /**
     * Left empty, so the token login runs without any loading indicator on this screen.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Each branch re-reads its status at tap time instead of using what was drawn. Status 1 opens
     * AttestInActivity and 2 opens AttestSuccessActivity. Status 0 opens the step's form as a
     * first submission and 4 opens it as a resubmission. Anything else, including 3, opens
     * AttestRefuseActivity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mRealNameRl -> {
                val certificationStatus = SharedPrefsUtils.get("certificationStatus", 0) as Int
                when (certificationStatus) {
                    0 -> {
                        // Stored before the permission check so that onActivityResult can open the
                        // same mode after a trip to settings.
                        locationType = 1
                        checkNeedPremission(1)
                    }
                    1 -> startActivity(AttestInActivity::class.java)
                    2 -> startActivity(AttestSuccessActivity::class.java)
                    4 -> {
                        locationType = 2
                        checkNeedPremission(2)
                    }
                    else -> {
                        startActivity(AttestRefuseActivity::class.java)
                    }
                }
            }
            R.id.mBookRl -> {
                val mobileStatus = SharedPrefsUtils.get("mobileStatus", 0) as Int
                when (mobileStatus) {
                    0 -> {
                        // Stored before the check so that a return from settings through
                        // REQUEST_MAIL_CODE reruns checkMailPermission with this type.
                        mailType = 1
                        checkMailPermission(1)
                    }
                    1 -> startActivity(AttestInActivity::class.java)   //审核中
                    2 -> startActivity(AttestSuccessActivity::class.java)   //审核通过
                    4 -> {
                        mailType = 2
                        checkMailPermission(2)
                    }   //重新提交
                    else -> {   //审核不通过
                        startActivity(AttestRefuseActivity::class.java)
                    }
                }
            }
            R.id.mCustomerRl -> {
                val custServiceStatus = SharedPrefsUtils.get("custServiceStatus", 0) as Int
                when (custServiceStatus) {
                    // This step needs no runtime permission, so the form opens directly. An
                    // attest_repulse of false marks a first submission and true (status 4) a
                    // resubmission.
                    0 -> {
                        val bundle = Bundle()
                        bundle.putBoolean("attest_repulse", false)
                        startActivity(CustomerAttestOneActivity::class.java, bundle)
                    }
                    1 -> startActivity(AttestInActivity::class.java)
                    2 -> startActivity(AttestSuccessActivity::class.java)
                    4 -> {
                        val bundle = Bundle()
                        bundle.putBoolean("attest_repulse", true)
                        startActivity(CustomerAttestOneActivity::class.java, bundle)
                    }
                    else -> {
                        startActivity(AttestRefuseActivity::class.java)
                    }
                }
            }
        }
    }

    /**
     * Supplies the toolbar title, which is shown because shouldUseBaseToolbar returns true.
     */
    override fun getToolbarTitleText(): String {
        return getString(R.string.main_authentica)
    }

    /**
     * These hold the form mode to reopen after settings: 1 means a first submission and 2 a
     * resubmission. Each is set in onClick just before its permission check.
     */
    var locationType = 0
    var mailType = 1

    /**
     * Opens the form at once when both location permissions are already held. Otherwise it
     * requests them and opens the form only from onGranted. On denial, a dialog offering app
     * settings appears only when the permissions are reported as always denied. A plain denial
     * does nothing, so the next tap asks again.
     */
    private fun checkNeedPremission(type: Int) {
        val activity = this
        if (!AndPermission.hasPermissions(activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AndPermission.with(activity).runtime().permission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION).onGranted(
                    object :Action<List<String>>{
                        override fun onAction(data: List<String>) {
                            gotoRealNameActivity(type)
                        }
                    }
                    ).onDenied(
                    object :Action<List<String>>{
                        override fun onAction(data: List<String>) {
                            if (AndPermission.hasAlwaysDeniedPermission(this@IdentityCenterActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                // The settings screen is started with REQUEST_LOCATION_CODE, so on
                                // return onActivityResult checks the permissions again rather than
                                // trusting the dialog.
                                DialogUtils.buildDialog(this@IdentityCenterActivity,
                                    getString(R.string.permission_title_permission_rationale),
                                    getString(R.string.permission_message_permission_rationale),
                                    getString(R.string.permission_setting),
                                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                                        // 设置`Dialog`的点击事件。
                                        AndPermission.with(this@IdentityCenterActivity)
                                            .runtime()
                                            .setting()
                                            .start(REQUEST_LOCATION_CODE)
                                    }
                                ).show()
                            }
                        }
                    }
            ).start()
        } else {
            gotoRealNameActivity(type)
        }
    }

    /**
     * Both READ_CONTACTS and WRITE_CONTACTS must already be held for the form to open straight
     * away. Otherwise an explanation dialog appears first, and the system request runs only after
     * the user taps it.
     */
    private fun checkMailPermission(type: Int) {
        val rxPermissions = RxPermissions(this)
        val isHasMailWrite = rxPermissions.isGranted(Manifest.permission.WRITE_CONTACTS)
        val isHasMailRead = rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)
        if (isHasMailWrite && isHasMailRead) {
            // Type 1 passes attest_repulse false. Any other type, such as 2 from a saved status of
            // 4, passes true.
            if (type == 1) {
                val bundle = Bundle()
                bundle.putBoolean("attest_repulse", false)
                startActivity(MailListAttestActivity::class.java, bundle)
            } else {
                val bundle = Bundle()
                bundle.putBoolean("attest_repulse", true)
                startActivity(MailListAttestActivity::class.java, bundle)
            }
        } else {
            val title = resources.getString(R.string.premisson_apply_title)
            val content = resources.getString(R.string.permisson_mail_content)
            DialogUtils.buildDialog(this, title, content,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, wh: Int) {
                        // RxPermissions emits true here only when every requested permission is
                        // granted, so a partial grant takes the else path below.
                        rxPermissions.request(Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS).subscribe(object : Consumer<Boolean> {
                            override fun accept(b: Boolean) {
                                if (b) {
                                    if (type == 1) {
                                        val bundle = Bundle()
                                        bundle.putBoolean("attest_repulse", false)
                                        startActivity(MailListAttestActivity::class.java, bundle)
                                    } else {
                                        val bundle = Bundle()
                                        bundle.putBoolean("attest_repulse", true)
                                        startActivity(MailListAttestActivity::class.java, bundle)
                                    }
                                } else {
                                    // The settings dialog is offered only for a permanent denial
                                    // and starts settings with REQUEST_MAIL_CODE. A one-time
                                    // denial just closes, leaving the row unchanged.
                                    if (AndPermission.hasAlwaysDeniedPermission(this@IdentityCenterActivity,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.WRITE_CONTACTS)) {
                                        DialogUtils.buildDialog(this@IdentityCenterActivity,
                                            getString(R.string.permission_title_permission_rationale),
                                            getString(R.string.permission_message_permission_rationale),
                                            getString(R.string.permission_setting),
                                            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                                                // 设置`Dialog`的点击事件。
                                                AndPermission.with(this@IdentityCenterActivity)
                                                    .runtime()
                                                    .setting()
                                                    .start(REQUEST_MAIL_CODE)
                                            }
                                        ).show()
                                    }
                                }
                            }
                        })
                    }
                }).show()
        }
    }

    /**
     * Type 1 opens RealNameIAttestActivity as a first submission. Any other value passes
     * attest_repulse true.
     */
    private fun gotoRealNameActivity(type: Int) {
        if (type == 1) {
            val bundle = Bundle()
            bundle.putBoolean("attest_repulse", false)
            startActivity(RealNameIAttestActivity::class.java, bundle)
        } else {
            val bundle = Bundle()
            bundle.putBoolean("attest_repulse", true)
            startActivity(RealNameIAttestActivity::class.java, bundle)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread because refreshStatusViews changes views. This also repeats the
     * pass-count side effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshViewEvent(refreshIdentityUIEvent: RefreshIdentityUIEvent) {
        refreshStatusViews()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_identity_center
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from settings, the location permissions are checked again. The form
        // opens only if both are now held, and nothing happens otherwise.
        if (requestCode == REQUEST_LOCATION_CODE) {
            val isGranted = AndPermission.hasPermissions(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
            if (isGranted) {
                gotoRealNameActivity(locationType)
            }
        } else if (requestCode == REQUEST_MAIL_CODE) {
            checkMailPermission(mailType)
        }
    }

    /**
     * Lets other screens close this one by posting a KillActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKillActivityEvent(event: KillActivityEvent) {
        finish()
    }

    /**
     * Saves the server's user data before redrawing so that refreshStatusViews reads the new
     * statuses. Swapping these two calls would redraw from the old cached values.
     */
    override fun loginTokenSuccess(userInfoResponseBean: UserInfoResponseBean) {
        AppUtils.saveUserData(userInfoResponseBean)
        refreshStatusViews()
    }

    /**
     * Left empty because this screen only issues the token login, so this callback has no work
     * here.
     */
    override fun loginAccountKitSuccess(userInfoResponseBean: UserInfoResponseBean) {

    }

    override fun loginByCashSuccess(userInfoResponseBean: UserInfoResponseBean) {

    }
}
