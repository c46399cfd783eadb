package com.belvovan.odan.ui.activity.attest.realnameattest

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.permission.AndPermission
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.RealNameResubmitInfoResponseBean
import com.belvovan.odan.mvp.model.bean.SavePositionRequestBean
import com.belvovan.odan.mvp.model.bean.SubmitRealNameRequestBean
import com.belvovan.odan.mvp.model.bean.SystemInfoRequestBean
import com.belvovan.odan.mvp.presenter.RealNameIdentityPresenterImpl
import com.belvovan.odan.mvp.presenter.SaveSystemPresenterImpl
import com.belvovan.odan.ui.activity.attest.AttestInActivity
import com.belvovan.odan.ui.activity.attest.AttestSuccessActivity
import com.belvovan.odan.ui.activity.attest.CustomizeCameraActivity
import com.belvovan.odan.ui.activity.attest.HandHoldCameraActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.attest.customerattest.CustomerAttestOneActivity
import com.belvovan.odan.ui.activity.attest.maillistattest.MailListAttestActivity
import com.belvovan.odan.ui.service.AlxLocationService
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.BitmapUtils
import com.belvovan.odan.utils.DeviceUtils
import com.belvovan.odan.utils.DialogUtils
import com.belvovan.odan.utils.FileUtils
import com.belvovan.odan.utils.ImageLoader
import com.belvovan.odan.utils.KeyboardUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.utils.UploadImageUtils
import com.belvovan.odan.widget.PermissionRationale
import com.belvovan.odan.widget.indicators.AVLoadingIndicatorView

import app.common.ToastUtils
import app.contract.RealNameIdentityContract
import app.contract.SaveSystemContract

import event.AttestStatusChangedEvent
import event.DrawPicEvent
import event.LocationMsgEvent
import event.RefreshIdentityUIEvent

import io.reactivex.disposables.Disposable

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.klik.dana.cpt.cair.fbads.ids.R

/**
 * Create real name identify page activity
 */
class RealNameIAttestActivity : BaseMvpActivity<RealNameIdentityContract.RealNameIdentityView, RealNameIdentityContract.RealNameIdentityPresenter>(), View.OnClickListener, RealNameIdentityContract.RealNameIdentityView,
        SaveSystemContract.SaveSystemView {
    private var disposable: Disposable? = null
    private val saveSystemPresenter = SaveSystemPresenterImpl()

    private var uploadImageUtils: UploadImageUtils? = null
    private var imageType: Int? = null
    private var verityNum: Int = 0
    private var isReSubmitRealName = false
    private var tempFile: File? = null

    private var img1 = ""
    private var img2 = ""
    private var reqAddress = ""
    private var regCity = ""
    private var cusName = ""
    private var idCard = ""

    private val mDialog by lazy {
        DialogUtils.buildDialog(this@RealNameIAttestActivity, resources.getString(R.string.premisson_apply_title), resources.getString(R.string.permisson_camera_content), DialogInterface.OnClickListener { _, _ -> requestCameraPermissions() }).show()
    }

    override fun createPresenter(): RealNameIdentityContract.RealNameIdentityPresenter {
        return RealNameIdentityPresenterImpl()
    }

    override fun initData() {
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "实名认证", javaClass.simpleName, "OpenPage", "")
        val intent = intent
        // The starting intent must carry extras. A missing attest_repulse key reads as false,
        // which means a first submission rather than a resubmission.
        isReSubmitRealName = intent.extras.getBoolean("attest_repulse")
        val nsv: ScrollView = this.findViewById(R.id.nsv_loan)
        ToastUtils.resetScroll(nsv)
    }

    override fun start() {
        findViewById<RoundedImageView>(R.id.mIdCardFrontRiv).setOnClickListener(this)
        findViewById<RoundedImageView>(R.id.mHandCardRiv).setOnClickListener(this)
        findViewById<Button>(R.id.mSubmitAuditBtn).setOnClickListener(this)

        uploadImageUtils = UploadImageUtils(this)
        saveSystemPresenter.attachView(this)
        saveSystemPresenter.uploadSaveSystemData(SystemInfoRequestBean(DeviceUtils.getImei(this), DeviceUtils.getAndroidId() ?: "",
                DeviceUtils.getManufacturer(), DeviceUtils.getModel(), DeviceUtils.getOsVersion(), DeviceUtils.getSdkVersion(),
                DeviceUtils.getBuildId(), DeviceUtils.getCarrierName(this) ?: "", DeviceUtils.isDeviceRooted(), DeviceUtils.isTablet(this)))
        checkLocationPermisson()

        // On resubmission the earlier rejected data is fetched so the form can be prefilled.
        if (isReSubmitRealName) {
            mPresenter?.getResubmitRealNameInfo()
        }
        showIdentityProgress()
    }

    override fun realNameIdentitySuccess(noResponseBeans: List<NoResponseBean>) {
        cusName = ""
        EventBus.getDefault().post(AttestStatusChangedEvent())
        SharedPrefsUtils.put("verifyNum", ++verityNum)
        val custServiceStatus = SharedPrefsUtils.get("custServiceStatus", 0) as Int
        val mobileStatus = SharedPrefsUtils.get("mobileStatus", 0) as Int

        // The next step is chosen in a fixed order: contacts (mobileStatus), then customer info
        // (custServiceStatus), then bank card (cardBindStatus), and otherwise the in-review page.
        // A status of 0, which is also the default when the key is absent, means that step is
        // still open.
        if (mobileStatus == 0) {
            val rxPermissions = RxPermissions(this)
            if (rxPermissions.isGranted(Manifest.permission.WRITE_CONTACTS) && rxPermissions.isGranted(Manifest.permission.READ_CONTACTS)) {
                startActivity(MailListAttestActivity::class.java)
            } else {
                // Both dialog buttons lead to the contact-list step. The subscriber navigates
                // whatever the permission result is.
                DialogUtils.buildDialog(this@RealNameIAttestActivity, resources.getString(R.string.premisson_apply_title), resources.getString(R.string.permisson_mail_content), DialogInterface.OnClickListener { _, _ ->
                    rxPermissions.request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                            .subscribe {
                                startActivity(MailListAttestActivity::class.java)
                            }
                }, DialogInterface.OnClickListener { _, _ -> startActivity(MailListAttestActivity::class.java) }).show()
            }
        } else if (custServiceStatus == 0) {
            startActivity(CustomerAttestOneActivity::class.java)
        } else {
            val cardBindStatus = SharedPrefsUtils.get("cardBindStatus", 0) as Int
            if (cardBindStatus == 0) {
                startActivity(BankCardAttestActivity::class.java)
            } else {
                startActivity(AttestInActivity::class.java)
            }
        }
    }


    override fun realNameIdentityFail(error: String) {
        ToastUtils.showToast(this@RealNameIAttestActivity, resources.getString(R.string.attesta_submit_fail))
    }


    override fun showLoading() {

    }

    override fun hideLoading() {

    }


    override fun resubmitRealNameInfo(realNameResubmitInfoResponseBean: RealNameResubmitInfoResponseBean) {
        // The server's rejection reason is shown above the prefilled fields.
        findViewById<TextView>(R.id.mRealNameWrongTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mRealNameWrongTv).text = realNameResubmitInfoResponseBean.back_reason
        findViewById<EditText>(R.id.mRealNameEtn).setText(realNameResubmitInfoResponseBean.getCustName())
        findViewById<EditText>(R.id.mIdCardEtn).setText(realNameResubmitInfoResponseBean.getCardNumber())
        ImageLoader.roundLoad(this@RealNameIAttestActivity, realNameResubmitInfoResponseBean.getImg1(), findViewById(R.id.mIdCardFrontRiv), 28)
        ImageLoader.roundLoad(this@RealNameIAttestActivity, realNameResubmitInfoResponseBean.getImg2(), findViewById(R.id.mHandCardRiv), 28)
        // The stored server URLs count as uploaded photos, so the form can be resubmitted without
        // retaking either picture.
        img1 = realNameResubmitInfoResponseBean.getImg1()
        img2 = realNameResubmitInfoResponseBean.getImg2()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mIdCardFrontRiv -> {
                imageType = CAMERA_REQUEST_CODE
                checkCameraPermissons()
                KeyboardUtils.hideKeyboard(this)
                clearEditFocus()
            }
            R.id.mHandCardRiv -> {
                imageType = HAND_HOLD_REQUEST_CODE
                checkCameraPermissons()
                KeyboardUtils.hideKeyboard(this)
                clearEditFocus()
            }
            R.id.mSubmitAuditBtn -> {
                cusName = findViewById<EditText>(R.id.mRealNameEtn).text.toString().trim()
                idCard = findViewById<EditText>(R.id.mIdCardEtn).text.toString().trim()
                // A photo counts only once its upload URL has been stored. A picture that was
                // taken but not yet uploaded still fails this check.
                if (cusName.isEmpty() || idCard.isEmpty()
                        || img1.isEmpty() || img2.isEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.input_incomplete))
                    return
                }
                uploadRealNameAttestData()
            }
            else -> {
            }
        }
    }

    /**
     * Both paths send the same request body and differ only in the presenter call. reqAddress and
     * regCity are still empty strings if no location fix has arrived yet.
     */
    private fun uploadRealNameAttestData() {
        if (isReSubmitRealName) {
            mPresenter?.reSubmitRealName(SubmitRealNameRequestBean(cusName, idCard, reqAddress, regCity, img1, img2, "", "", 0))
        } else {
            mPresenter?.submitRealName(SubmitRealNameRequestBean(cusName, idCard, reqAddress, regCity, img1, img2, "", "", 0))
        }
    }

    /**
     * create file
     */
    private fun createFile(): File {
        // 文件夹路径
        val pathUrl = FileUtils.createDir(Environment.getExternalStorageDirectory().path + "/DCIM/SuperLoanPhoto/")
        // The file is named by the current time in milliseconds, so two captures within the same
        // millisecond would share one name.
        val imageName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(pathUrl, imageName)
        return file
    }

    /**
     * Processing take pictures event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawPictureEvent(event: DrawPicEvent) {
        // imageType still holds the slot chosen in onClick, so it picks which loading view appears
        // before the upload result arrives.
        if (imageType == CAMERA_REQUEST_CODE) {
            findViewById<AVLoadingIndicatorView>(R.id.mIdCardFrontAiv).show()
        } else {
            findViewById<RelativeLayout>(R.id.mRealNameDisplayRl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.mRealNameCardLoad2).visibility = View.VISIBLE
        }
        // A missing or zero-length temp file means the camera screen wrote no photo, so nothing is
        // uploaded.
        if (tempFile != null && tempFile!!.length() != 0L) {
            uploadImageUtils?.compressAndUpload(tempFile!!.path, object : UploadImageUtils.UploadListener {
                override fun onUploaded(urlPath: String, filePath: String) {
                    // event.type, not imageType, decides where the uploaded URL goes. Type 1 fills
                    // img1 (front card) and type 2 fills img2 (hand-held photo). Type 3 discards
                    // the photo and restarts capture for whichever slot imageType names.
                    when (event.type) {
                        1 -> {
                            findViewById<RoundedImageView>(R.id.mIdCardFrontRiv).setImageBitmap(BitmapUtils.decodeFile(filePath))
                            img1 = urlPath
                            findViewById<AVLoadingIndicatorView>(R.id.mIdCardFrontAiv).hide()
                        }
                        2 -> {
                            ImageLoader.roundLoad(this@RealNameIAttestActivity, urlPath, findViewById(R.id.mHandCardRiv), 28)
                            img2 = urlPath
                            findViewById<RelativeLayout>(R.id.mRealNameCardLoad2).visibility = View.GONE
                        }
                        3 -> {
                            // retake: reset the current image and open the camera again
                            if (imageType == CAMERA_REQUEST_CODE) {
                                // With the URL cleared, the completeness check in onClick rejects
                                // the form until a new photo has been uploaded.
                                img1 = ""
                                findViewById<RoundedImageView>(R.id.mIdCardFrontRiv).setImageResource(R.mipmap.certi_upload_ktp)
                            } else {
                                img2 = ""
                                findViewById<RoundedImageView>(R.id.mHandCardRiv).setImageResource(R.mipmap.certi_upload_holding)
                                findViewById<RelativeLayout>(R.id.mRealNameDisplayRl).visibility = View.VISIBLE
                            }
                            checkCameraPermissons()
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        saveSystemPresenter.detachView()
    }


    /**
     * 封装授权请求
     */
    private fun checkCameraPermissons() {
        // The camera flow needs storage access as well as the camera, because the photo is written
        // to a file under the external DCIM folder.
        if (AndPermission.hasPermissions(this, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startCameraActivity()
        } else {
            DialogUtils.buildDialog(this@RealNameIAttestActivity, resources.getString(R.string.premisson_apply_title), resources.getString(R.string.permisson_camera_content), DialogInterface.OnClickListener { _, _ -> requestCameraPermissions() }).show()
        }
    }

    private fun requestCameraPermissions() {
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted { startCameraActivity() }
                .onDenied {
                    // The settings dialog appears only after a permanent denial. A plain denial
                    // ends the request with no further prompt.
                    if (AndPermission.hasAlwaysDeniedPermission(this@RealNameIAttestActivity, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogUtils
                                .buildDialog(this@RealNameIAttestActivity,
                                        getString(R.string.permission_title_permission_rationale),
                                        getString(R.string.permission_message_permission_rationale),
                                        getString(R.string.permission_setting),
                                        DialogInterface.OnClickListener { _, _ ->
                                            AndPermission.with(this@RealNameIAttestActivity)
                                                    .runtime()
                                                    .setting()
                                                    .start(REQUEST_CAMERA_CODE_SETTING)
                                        }).show()
                    }
                }
                .start()
    }


    /**
     * The location service runs only with location permission. Its fixes arrive through
     * onLocationReceive.
     */
    private fun checkLocationPermisson() {
        if (AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            startService(Intent(this, AlxLocationService::class.java))
        } else {
            Thread(Runnable {
                AndPermission.with(this@RealNameIAttestActivity)
                        .runtime()
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .rationale(PermissionRationale())
                        .onGranted {
                            startService(Intent(this@RealNameIAttestActivity, AlxLocationService::class.java))
                        }.onDenied {
                            if (AndPermission.hasAlwaysDeniedPermission(this@RealNameIAttestActivity, Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                                DialogUtils
                                        .buildDialog(this@RealNameIAttestActivity,
                                                getString(R.string.permission_title_permission_rationale),
                                                getString(R.string.permission_message_permission_rationale),
                                                getString(R.string.permission_setting),
                                                DialogInterface.OnClickListener { _, _ ->
                                                    AndPermission.with(this@RealNameIAttestActivity)
                                                            .runtime()
                                                            .setting()
                                                            .start(REQUEST_LOCATION_CODE_SETTING)
                                                }).show()
                            }
                        }.start()
            }).start()
        }
    }

    private fun startCameraActivity() {
        // Any imageType other than CAMERA_REQUEST_CODE, including null, opens the hand-held
        // camera.
        if (imageType == CAMERA_REQUEST_CODE) {
            val bundle = Bundle()
            // Every capture gets a fresh temp file, and onDrawPictureEvent reads whichever file
            // tempFile points to when the event arrives.
            this@RealNameIAttestActivity.tempFile = createFile()
            bundle.putString("temp_file", this@RealNameIAttestActivity.tempFile?.path)
            gotoActivityForResult(CustomizeCameraActivity::class.java, CAMERA_REQUEST_CODE, bundle)
        } else {
            val bundle = Bundle()
            this@RealNameIAttestActivity.tempFile = createFile()
            bundle.putString("temp_file", this@RealNameIAttestActivity.tempFile?.path)
            gotoActivityForResult(HandHoldCameraActivity::class.java, HAND_HOLD_REQUEST_CODE, bundle)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationReceive(locationMsgEvent: LocationMsgEvent) {
        if (!locationMsgEvent.isValid()) {
            return
        }
        // Both fields hold the same "latitude,longitude" text. For example, latitude -6.2 and
        // longitude 106.8 give "-6.2,106.8" in each.
        reqAddress = StringBuffer().append(locationMsgEvent.latitude).append(",").append(locationMsgEvent.longgitude).toString()
        regCity = StringBuffer().append(locationMsgEvent.latitude).append(",").append(locationMsgEvent.longgitude).toString()
        saveSystemPresenter.uploadSaveLocationPosition(SavePositionRequestBean(locationMsgEvent.latitude, locationMsgEvent.longgitude))
        // cusName and idCard are set only when the submit button is pressed, and a successful
        // submission clears cusName. So this path sends the submission again only after a press
        // whose submission has not yet succeeded, while all six fields are non-empty.
        if (img1.isNotEmpty() && img2.isNotEmpty() && reqAddress.isNotEmpty() && regCity.isNotEmpty() && cusName.isNotEmpty() && idCard.isNotEmpty()) {
            uploadRealNameAttestData()
        }
    }

    override fun resubmitRealNameSuccess(noResponseBeans: List<NoResponseBean>) {
        cusName = ""
        startActivity(AttestSuccessActivity::class.java)
        EventBus.getDefault().post(AttestStatusChangedEvent())
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun saveSystemSuccess(noneResponseBean: List<NoResponseBean>) {
    }

    override fun saveLocationPostion(noneResponseBean: List<NoResponseBean>) {
    }

    override fun saveSystemFailed(error: String) {
    }

    private fun clearEditFocus() {
        findViewById<EditText>(R.id.mRealNameEtn).clearFocus()
        findViewById<EditText>(R.id.mIdCardEtn).clearFocus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUIEvent(refreshUIEvent: RefreshIdentityUIEvent) {
        showIdentityProgress()
    }

    override fun shouldUseBaseToolbar(): Boolean = true

    override fun getToolbarTitleText(): String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_realname_identity
    }

    private fun showIdentityProgress() {
        // The stored count maps to the progress bar: 0 gives 20, 1 gives 40, and anything higher
        // gives 60.
        verityNum = SharedPrefsUtils.get("verifyNum", 0) as Int
        if (verityNum == 0) {
            findViewById<ProgressBar>(R.id.mRealNameProgressBar).progress = 20
        } else if (verityNum == 1) {
            findViewById<ProgressBar>(R.id.mRealNameProgressBar).progress = 40
        } else {
            findViewById<ProgressBar>(R.id.mRealNameProgressBar).progress = 60
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After returning from system settings, the location service starts only if the user
        // granted location there.
        if (requestCode == REQUEST_LOCATION_CODE_SETTING) {
            if (AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                startService(Intent(this, AlxLocationService::class.java))
            }
        }

        // After returning from camera settings, capture resumes for the slot still held in
        // imageType.
        if (requestCode == REQUEST_CAMERA_CODE_SETTING) {
            if (AndPermission.hasPermissions(this, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startCameraActivity()
            }
        }
    }

    companion object {
        /**
         * These two request codes also serve as the imageType markers compared in
         * startCameraActivity and onDrawPictureEvent.
         */
        private const val CAMERA_REQUEST_CODE = 1
        private const val HAND_HOLD_REQUEST_CODE = 2
        /**
         * The settings request codes must differ from 1 and 2 so onActivityResult can tell them
         * apart from camera results.
         */
        private const val REQUEST_LOCATION_CODE_SETTING = 0x03
        private const val REQUEST_CAMERA_CODE_SETTING = 0x04

    }
}
