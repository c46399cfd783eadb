/*
 * Drives the account screen. It wires click handling for each menu row, fills the header from
 * values kept in SharedPrefsUtils, and switches between a logged-in and a logged-out header. Login
 * state comes from the "login" preference when the view is built, and afterwards from LoginEvent
 * and ExitLoginEvent delivered on the main thread. Tapping the avatar opens the camera picker
 * helper, whose upload result arrives in onUploaded, which shows the new image, stores its URL and
 * hands it to the presenter. Bank-card navigation depends on the stored verification count and
 * card bind status.
 */
package com.belvovan.odan.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpFragment
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.model.bean.UpdateUserHeadImgRequestBean
import com.belvovan.odan.mvp.presenter.UpdateHeadImagePresenterImpl
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestFailActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestInActivity
import com.belvovan.odan.ui.activity.mine.AboutUsActivity
import com.belvovan.odan.ui.activity.mine.MyBankActivity
import com.belvovan.odan.ui.activity.mine.MyPointsActivity
import com.belvovan.odan.ui.activity.mine.RateActivity
import com.belvovan.odan.ui.activity.mine.SettingCenterActivity
import com.belvovan.odan.ui.activity.mine.ShareActivity
import com.belvovan.odan.utils.CameraPickHelper
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.UploadImageUtils
import com.belvovan.odan.widget.CustomDialog
import app.common.ToastUtils
import app.contract.UpdateHeadImageConstract
import event.ExitLoginEvent
import event.LoginEvent
import event.RequireLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment : BaseMvpFragment<UpdateHeadImageConstract.UpdateHeadImageView, UpdateHeadImageConstract.UpdateHeadImagePresenter>(), View.OnClickListener, UploadImageUtils.UploadListener, UpdateHeadImageConstract.UpdateHeadImageView {

    /**
     * Built on the first read through cameraUtils, which happens in initView, so the helper
     * receives the fragment's context only once the view is being built.
     */
    private val cameraUtilsDelegate = lazy { CameraPickHelper(context, this, true) }

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments bundle set.
         */
        fun getInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun createPresenter(): UpdateHeadImageConstract.UpdateHeadImagePresenter {
        return UpdateHeadImagePresenterImpl()
    }

    /**
     * Registers this fragment as the click listener for every tappable row and as the upload
     * callback, then draws the header for the current login state; both header methods read view,
     * so they must run after the view exists.
     */
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TextView>(R.id.mSettingCenterTv).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.mBankCardMsgLl).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.mIdentityCenterMyLl).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mMyPointsMyTv).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mRecommendFriendsTv).setOnClickListener(this)
        view.findViewById<RoundedImageView>(R.id.mHeadImgRiv).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mAboutUsTv).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mOnlineUsTv).setOnClickListener(this)
        view.findViewById<TextView>(R.id.mNicknameTv).setOnClickListener(this)
        cameraUtils.setUploadCallback(this)
        view.findViewById<TextView>(R.id.mFAQTv).setOnClickListener(this)
        val flag = SharedPrefsUtils.get("login", false) as Boolean
        if (flag) {
            showLoginData()
        } else {
            noLoginUsData()
        }
    }

    /**
     * Backed by cameraUtilsDelegate, so one helper instance serves show, the upload callback and
     * onActivityResult.
     */
    private val cameraUtils by cameraUtilsDelegate

    /**
     * Dispatches on the view id; a null view or an unlisted id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mSettingCenterTv -> launchActivity(SettingCenterActivity::class.java)
            //进入银行卡页面
            R.id.mBankCardMsgLl -> {
                // The bank card entry opens only when verifyNum is exactly 3; any other count,
                // including 4, shows the please_verification toast instead.
                val verifyNum = SharedPrefsUtils.get("verifyNum", 0) as Int
                if (verifyNum == 3) {
                    // cardBindStatus 0 opens the attest form, 1 the in-review screen, 2 the bank
                    // card list, and any other value, such as 3 or -1, the failure screen.
                    val bindStatus = SharedPrefsUtils.get("cardBindStatus", 0) as Int
                    if (bindStatus == 0) {
                        launchActivity(BankCardAttestActivity::class.java)
                    } else {
                        //审核中
                        if (SharedPrefsUtils.get("cardBindStatus", 0) as Int == 1) {
                            launchActivity(BankCardAttestInActivity::class.java)
                        } else if (SharedPrefsUtils.get("cardBindStatus", 0) as Int == 2) {
                            launchActivity(MyBankActivity::class.java)
                        } else {
                            launchActivity(BankCardAttestFailActivity::class.java)
                        }
                    }
                } else {
                    val error_verify = getString(R.string.please_verification)
                    ToastUtils.showToast(requireContext(), error_verify)
                }
            }
            //进入认证中心页面
            R.id.mIdentityCenterMyLl -> launchActivity(IdentityCenterActivity::class.java)
            //点击积分
            R.id.mMyPointsMyTv -> launchActivity(MyPointsActivity::class.java)
            //推荐好友
            R.id.mRecommendFriendsTv -> launchActivity(ShareActivity::class.java)
            //更换头像
            R.id.mHeadImgRiv -> {
                // Logged-out users get a RequireLoginEvent instead of the picker, so no upload
                // starts without a login.
                val flag = SharedPrefsUtils.get("login", false) as Boolean
                if (flag) {
                    // The picker is anchored to the fragment's content layout; view!! throws if
                    // the view has already been destroyed.
                    cameraUtils.show(this@MyFragment.view!!.findViewById<ConstraintLayout>(R.id.mMyFragmentContentCl))
                } else {
                    EventBus.getDefault().post(RequireLoginEvent())
                }
            }
            //关于我们
            R.id.mAboutUsTv ->launchActivity(AboutUsActivity::class.java)
            //联系在线团队
            R.id.mOnlineUsTv ->showRelateUsDialog()
            //没登陆的时候点击登陆
            R.id.mNicknameTv ->{
                // Tapping the nickname asks for login only while logged out; when logged in the
                // tap has no effect.
                val loginFlag = SharedPrefsUtils.get("login", false) as Boolean
                if (!loginFlag) {
                    EventBus.getDefault().post(RequireLoginEvent())
                }
            }

            R.id.mFAQTv->{
                // The FAQ address is passed under the "FROM" key for RateActivity to read.
                val bundle = Bundle()
                bundle.putString("FROM","https://m.app-host.example/mobile/faq")
                launchActivity(RateActivity::class.java,bundle)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuiteLoginEvent(exitLoginEvent: ExitLoginEvent){
        noLoginUsData()
    }
    //退出登陆后未登陆的时候
    private fun noLoginUsData() {
        // Resets the header to its logged-out look and clears the saved head image URL, so a later
        // showLoginData loads an empty URL and falls back to the default avatar.
        val nicknameTv = view!!.findViewById<TextView>(R.id.mNicknameTv)
        nicknameTv.text = this.getString(R.string.main_not_logged)
        val phoneTv = view!!.findViewById<TextView>(R.id.mPhoneNumTv)
        phoneTv.text = ""
        val statuTv = view!!.findViewById<TextView>(R.id.mIdentityCountTv)
        statuTv.visibility = View.GONE
        SharedPrefsUtils.put("headimgUrl", "")
        val headImageRiv = view!!.findViewById<RoundedImageView>(R.id.mHeadImgRiv)
        // Set directly rather than through Glide, so no pending load is involved.
        headImageRiv.setImageResource(R.mipmap.my_avatar)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent){
        showLoginData()
    }
    /**
     * Rebuilds the logged-in header entirely from preferences, so it reflects whatever was stored
     * at login or by later uploads.
     */
    private fun showLoginData() {
        val statuTv = view!!.findViewById<TextView>(R.id.mIdentityCountTv)
        statuTv.visibility = View.VISIBLE
        val phoneTv = view!!.findViewById<TextView>(R.id.mPhoneNumTv)
        phoneTv.text = SharedPrefsUtils.get("phoneNo", "") as String
        val nicknameTv = view!!.findViewById<TextView>(R.id.mNicknameTv)
        val custName = SharedPrefsUtils.get("custName", "") as String
        if (custName.isEmpty()) {
            nicknameTv.text = resources.getString(R.string.main_not_verify)
        } else {
            nicknameTv.text = custName
        }
        val verifyNum = SharedPrefsUtils.get("verifyNum", 0) as Int
        val status = SharedPrefsUtils.get("status", 0) as Int
        //判断status2 认证最终结果
        if (status == 2) {
            statuTv.text = getString(R.string.authenti_cated)
        } else {
            //判断用户认证次数
            if (verifyNum == 0) {
                statuTv.text = getString(R.string.attesta_not)
            } else {
                val format = String.format(getString(R.string.attesta_submit_num), verifyNum)
                statuTv.text = format
            }
        }
        val headImgUrl = SharedPrefsUtils.get("headimgUrl", "") as String
        loadHeadImage(headImgUrl)
    }

    /**
     * The presenter's callback for the head image update; it ignores the list and only shows a
     * toast.
     */
    override fun getResponseImagePath(imgPath: List<NoResponseBean>) {
        val loadSuc = getString(R.string.setting_resetpassword_success)
        ToastUtils.showToast(requireContext(), loadSuc)
    }

    /**
     * Placeholder and error drawable are both the default avatar, so an empty or failing URL still
     * shows it; dontAnimate turns off Glide's transition on the rounded view.
     */
    private fun loadHeadImage(headImg: String) {
        val options = RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.my_avatar)
                .error(R.mipmap.my_avatar) //错误图
        Glide.with(this)
                .load(headImg)
                .apply(options)
                .into(view!!.findViewById<RoundedImageView>(R.id.mHeadImgRiv))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun lazyLoad() {

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_my
    }


    /**
     * The camera helper sees every result before the base class handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        cameraUtils.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showRelateUsDialog() {
        // The service button calls ToastUtils.contactService only while the fragment still has a
        // context, then closes the dialog.
        val dialog = CustomDialog.Builder(context)
                .setServiceListener(DialogInterface.OnClickListener { di, i ->
                    context?.let { ToastUtils.contactService(it) }
                    di.dismiss()
                })
                .setWhatsAppListener(DialogInterface.OnClickListener { di, i ->
                    val phone = SharedPrefsUtils.get("username", "") as String
                    // Without a stored service number nothing is launched, and the dialog is still
                    // dismissed.
                    if (!StringUtils.isEmpty(phone)) {
                        //去掉号码首位，换成国家码 62
                        val uri = Uri.parse("smsto:" + "62" + phone.replace(" ", "").substring(1))
                        val intent = Intent(Intent.ACTION_SENDTO, uri)
                        // Limits the SENDTO intent to the WhatsApp package, and the chooser is
                        // shown with an empty title.
                        intent.`package` = "com.whatsapp"
                        startActivity(Intent.createChooser(intent, ""))
                    }
                    di.dismiss()
                }, SharedPrefsUtils.get("status", 0) as Int).create()
        // Both the back press and a touch outside the dialog close it.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * absoluteUrl must be non-null, since !! throws otherwise; the image is shown first, then the
     * URL is saved so showLoginData reloads it later, and finally it is sent to the presenter.
     */
    override fun onUploaded(absoluteUrl: String?, relativeUrl: String?) {
        loadHeadImage(absoluteUrl!!)
        SharedPrefsUtils.put("headimgUrl", absoluteUrl)
        val fullUrl = absoluteUrl
        mPresenter?.UpdateHeadImageUrl(UpdateUserHeadImgRequestBean(fullUrl))
    }
}
