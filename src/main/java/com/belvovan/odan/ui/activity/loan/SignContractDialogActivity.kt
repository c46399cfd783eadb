/*
 * Collects a handwritten signature on a full-screen, dialog-style screen, uploads it as an image
 * to object storage, and submits a loan request that carries the signed image URL. Between
 * onResume and onPause, a background HandlerThread polls the signature pad and hops to the main
 * thread to enable the confirm button once the pad reports a touch. Confirm starts an RxJava
 * chain: it saves the pad to a file on a new thread, uploads it on an io thread, then returns to
 * the main thread to hand the URL and cached loan amounts to the presenter. The presenter answers
 * through onSubmitLoan, which opens the success screen and closes this one. A failed save or
 * upload shows a toast and re-arms confirm.
 */
package com.belvovan.odan.ui.activity.loan

import android.annotation.SuppressLint
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import app.cloud.MCache
import app.common.ToastUtils
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import app.contract.LoanContract
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.SubmitLoanRequestBean
import com.belvovan.odan.mvp.presenter.LoanPresenterImpl
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.FileUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sign_contract_dialog.*
import java.io.File

@Suppress("NAME_SHADOWING")
class SignContractDialogActivity : BaseMvpActivity<LoanContract.LoanView, LoanContract.LoanPresenter>(), LoanContract.LoanView {

    private var tempFiles : ArrayList<File>? = null
    private var img1: String? = null
    private var img2: String? = null
    private var img3: String? = null
    private var imgUrl1: String? = null
    private var imgUrl2: String? = null
    private var imgUrl3: String? = null
    var isClicked = false
    private var mMsgThread: HandlerThread? = null
    /**
     * Bound to mMsgThread's looper, so its messages run checkForUpdate off the main thread.
     */
    private var mHandler: Handler? = null
    /**
     * Keeps the polling loop going: each handled message re-sends MSG_UPDATE_INFO only while this
     * is true, so onPause clearing it ends the loop after at most one more pass.
     */
    private var isUpdateInfo = false
    private var tempFile: File? = null

    private val MSG_UPDATE_INFO = 0x110
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it may
     * touch views.
     */
    private val mGetMsgHandler = Handler()

    private var isHavePermission = true

    override fun onResume() {
        super.onResume()
        // 设置Activity window的亮度
        setWindowBrightness(150)
        isUpdateInfo = true
        // Starts the polling loop; without this message no pass runs and confirm stays disabled.
        mHandler?.sendEmptyMessage(MSG_UPDATE_INFO)

    }

    override fun onPause() {
        super.onPause()
        isUpdateInfo = false
        mHandler?.removeMessages(MSG_UPDATE_INFO)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_sign_contract_dialog
    }

    override fun initView() {
        super.initView()

        // Records a page-open event under the signing screen's label with the current time and
        // class name.
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "借款签名", this.javaClass.simpleName, "OpenPage", "")

        // Confirm stays off until the polling loop sees the pad has been touched.
        btn_confirm.isEnabled =false

        val language = AppUtils.getLanguage()
        // "in_ID" is tested before "zh", and any other language falls back to the English hint
        // image.
        when {
            language.contains("in_ID") -> tv_dialog.setImageResource(R.mipmap.sign_in)
            language.contains("zh") -> tv_dialog.setImageResource(R.mipmap.sign_cn)
            else -> tv_dialog.setImageResource(R.mipmap.sign_en)
        }
        onClickListener()
        animDialog()
        // Must run after the views are bound, because the handler it creates polls mLinePathView
        // and btn_confirm.
        initBackThread()
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
        // Clearing the flag here lets confirm be tapped again once the presenter ends its loading
        // state.
        isClicked = false
    }

    override fun showLoading() {
    }

    override fun createPresenter(): LoanContract.LoanPresenter {
        return LoanPresenterImpl()
    }

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun initData() {
    }

    @SuppressLint("CheckResult")
    override fun start() {
    }

    private fun onClickListener() {
        btn_back.setOnClickListener {
            AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "借款签名", this.javaClass.simpleName, "返回", "")
            finish()
        }

        btn_reset.setOnClickListener {
            AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "借款签名", this.javaClass.simpleName, "重置", "")
            // Clears the pad, shows the hint again and disables confirm, so a new stroke is needed
            // before the polling loop re-enables it.
            mLinePathView.clear()
            tv_dialog.visibility = View.VISIBLE
            btn_confirm.isEnabled =false
        }

        btn_confirm.setOnClickListener {
            AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "借款签名", this.javaClass.simpleName, "确认", "")
            // isClicked is cleared only when saving, uploading or submitting fails, so a second tap
            // cannot start a second upload while one is running.
            if (!isClicked) {
                isClicked = true
                uploadSign()
            }
        }
    }

    override fun onSubmitLoan(requestBean: MutableList<NoResponseBean>) {
        // Submission succeeded, so the loading dialog shown in uploadSign is closed before leaving
        // for the success screen.
        LoadingDialog.dismiss()
        startActivity(LoanSubmitSuccessActivity::class.java)
        finish()
    }

    override fun onGetLoanListDetail(loanListDetailResponseBean: LoanListDetailResponseBean) {

    }

    override fun onGetLoanList(loanListResponseBean: MutableList<LoanListResponseBean>) {

    }

    override fun enableFullScreen(): Boolean {
        return true
    }

    // Consume the back key so the dialog can only be left through its buttons
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    private fun initBackThread() {
        mMsgThread = HandlerThread("get-state-coming")
        mMsgThread!!.start()

        val looper = mMsgThread!!.looper
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                // Each pass sleeps 50 ms inside checkForUpdate and then waits another 50 ms before
                // the next message, so the pad is checked about every 100 ms.
                checkForUpdate()
                // 每隔50ms发送一个空消息到消息队列
                if (isUpdateInfo) {
                    mHandler?.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 50)
                }
            }
        }
    }

    private fun checkForUpdate() {
        try {
            // Sleeps on the background thread, never the main one, so the UI is not blocked.
            Thread.sleep(50)
            mGetMsgHandler.post {
                // The post runs later on the main thread, so the view is checked again in case the
                // layout is already gone.
                if (mLinePathView != null) {
                    val isTouched = mLinePathView.touched
                    if (isTouched) {
                        btn_confirm.isEnabled =true
                        tv_dialog.visibility = View.GONE
                    }
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadSign() {
        // The dialog is shown and 1 is emitted on the subscribing thread, which is the main thread
        // because uploadSign is called from the click listener.
        Observable.create<Int> { e ->
            LoadingDialog.show(this@SignContractDialogActivity, getString(R.string.one_moment_please), false)
            e.onNext(1)
        }.observeOn(Schedulers.newThread())
                .flatMap {
                    try {
                        // Saving runs on the new thread chosen by the preceding observeOn, so the
                        // file write stays off the main thread.
                        tempFile = mLinePathView.save(getFilePath(1))
                        // The key joins the stored custId and the current millis with no
                        // separator: custId 42 at millis 123456 gives
                        // "CUSTOMER_SIGN_42123456.jpg".
                        val objectKey = "CUSTOMER_SIGN_" + (SharedPrefsUtils.get("custId", 0) as Int) + System.currentTimeMillis() + ".jpg"
                        Observable.create<String> { emitter -> emitter.onNext(objectKey) }
                                .subscribeOn(Schedulers.io())
                                .flatMap { key ->
                                    try {

                                        // Uploads the saved signature file under that key to the
                                        // named bucket.
                                        val put = PutObjectRequest("sakuemas", key, tempFile!!.path)
                                        MCache.ossClient.putObject(put)
                                        val url = MCache.ossClient.presignPublicObjectURL("sakuemas", key)
                                        Observable.just(url)
                                    } catch (e: Exception) {
                                        // A failed put or URL signing yields "", and an empty URL
                                        // is not submitted: the failure toast re-arms confirm.
                                        Observable.just("")
                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // A non-empty URL means both the put and the signing
                                    // succeeded.
                                    if (it != "") {
                                        mPresenter?.submitLoan(SubmitLoanRequestBean(
                                                MCache.reqMoney,
                                                it,
                                                MCache.handleFee,
                                                MCache.interest,
                                                "",
                                                "",
                                                "",
                                                ""))
                                    } else {
                                        ToastUtils.showToast(this@SignContractDialogActivity, getString(R.string.attesta_submit_fail))
                                        LoadingDialog.dismiss()
                                        isClicked = false
                                    }
                                }
                        // Emitted as soon as the inner upload chain is subscribed, not when it
                        // finishes, so upload failures are handled inside the inner subscriber.
                        Observable.just(1)
                    } catch (e: Exception) {
                        // Reached only when saving the pad or building the key throws, and 0
                        // triggers the failure branch below.
                        Observable.just(0)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == 0) {
                        ToastUtils.showToast(this@SignContractDialogActivity, getString(R.string.attesta_submit_fail))
                        // Drops the reference so a failed save is not reused by a later upload.
                        tempFile = null
                        LoadingDialog.dismiss()
                        isClicked = false
                    }
                }
    }

    private fun getFilePath(requestCode: Int): File {
        val baseDir = Environment.getExternalStorageDirectory()
        val pathDir = FileUtils.createDir(baseDir.path + "/DCIM/CashKilatPhoto/")
        // The name is the current millis plus requestCode: with millis 1000 and requestCode 1 it
        // is "1001.jpg".
        val fileName = "${System.currentTimeMillis() + requestCode}.jpg"
        return File(pathDir, fileName)
    }

    private fun animDialog() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.sign_dialog_show)
        // Attaches the show animation to the signature panel when the view is set up.
        prl_sign.animation = animation
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = window
        val lp = window.attributes
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending messages before the looper quits, so no further checkForUpdate pass is
        // queued.
        mHandler?.removeCallbacksAndMessages(null)
        mMsgThread?.quit()
        // Clears the temp files kept in the shared camera picture directory when the screen is
        // destroyed.
        AppUtils.deleteAllTempFiles(MCache.cameraPictureTempDir)
    }

    override fun finish() {
        super.finish()
        // Uses no enter animation for the next screen and plays the dismiss animation on this one,
        // on every exit path including the success path.
        overridePendingTransition(0, R.anim.sign_dialog_dismiss)
    }


}
