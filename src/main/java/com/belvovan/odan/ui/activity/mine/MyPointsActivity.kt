/*
 * Shows the user's points page: a header with the points balance, an exchangeable amount and an
 * invite count, above a list of past exchanges. initData reads stored flags, builds the list and
 * picks one of two header layouts. start depends on the headView and verifyNum set there. With
 * verifyNum equal to 3, start asks the presenter for the invite list and exchange details and puts
 * the exchange button behind a confirm dialog; otherwise the header button opens the identity
 * center. Presenter callbacks then fill the header and list, and a finished exchange reloads the
 * invite list.
 */
package com.belvovan.odan.ui.activity.mine

import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import app.contract.PointsConstract
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean
import com.belvovan.odan.mvp.model.bean.ExchangeRecordBean
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean
import com.belvovan.odan.mvp.presenter.PointsPresenterImpl
import com.belvovan.odan.ui.activity.attest.IdentityCenterActivity
import adapter.PointsHistoryAdapter
import event.ClickTitleRightEvent
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppUtils
import com.belvovan.odan.utils.DialogUtils
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StringUtils
import com.belvovan.odan.utils.TimeUtils
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_my_points.*
import kotlinx.android.synthetic.main.activity_points_head.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPointsActivity : BaseMvpActivity<PointsConstract.PointsView, PointsConstract.PointsPresenter>(), PointsConstract.PointsView {

    /**
     * The adapter is built on this same list, so onInviteFriendList refills it in place rather
     * than replacing it.
     */
    private var datas: MutableList<ExchangeRecordBean> = ArrayList()
    private val mPointsAdapter: PointsHistoryAdapter by lazy { PointsHistoryAdapter(datas) }
    private var isOpenIntagral: Int = 0
    /**
     * Null until initData inflates one of the two layouts, so every lookup on it goes through a
     * safe call.
     */
    private var headView: View? = null
    /**
     * Read once in initData; only the value 3 selects the full points header and the network
     * requests in start.
     */
    private var verifyNum: Int = 0

    override fun attachLayoutRes(): Int {
        return R.layout.activity_my_points
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun initData() {
        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "我的积分", this@MyPointsActivity.javaClass.simpleName, "OpenPage", "")
        // Shows a count of 0 until onPointsExchangeDetails replaces it with the real friend count.
        mInviteFriendNumTv.text = StringBuffer().append(getString(R.string.success_invited)).append(0).append(getString(R.string.friend)).toString()

        // The as Int casts require these keys to hold Int values; both default to 0 when absent.
        isOpenIntagral = SharedPrefsUtils.get("is_open_intagral", 0) as Int
        verifyNum = SharedPrefsUtils.get("verifyNum", 0) as Int

        with(mPointExchangeHistoryRv) {
            layoutManager = LinearLayoutManager(this@MyPointsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mPointsAdapter
        }

        headView = if (verifyNum != 3) {
            LayoutInflater.from(this).inflate(R.layout.activity_no_open_points, null)
        } else {
            LayoutInflater.from(this).inflate(R.layout.activity_points_head, null)
        }
        // The header is added before any data arrives, so it sits above the list even while the
        // list is empty.
        mPointsAdapter.addHeaderView(headView)
    }

    override fun start() {
        if (verifyNum == 3) {
            // Both requests are sent together, and their results come back separately through
            // onInviteFriendList and onPointsExchangeDetails.
            mPresenter.getInviteFriendList()
            mPresenter.getPointsExchangeDetails()

            // The button stays disabled until onInviteFriendList reports at least 100 points.
            headView?.findViewById<Button>(R.id.mSureExchangeBtn)!!.isEnabled = false
            headView?.apply {

                findViewById<Button>(R.id.mSureExchangeBtn)?.setOnClickListener {
                    DialogUtils.buildDialog(this@MyPointsActivity, getString(R.string.points_exchange),
                            getString(R.string.dialog_points_exchange), getString(R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                        AnalyticsUtils.logEvent(TimeUtils.getTimeString(), "积分兑换", this@MyPointsActivity.javaClass.simpleName, "Click 积分兑换", "")
                        // The exchange is submitted only after OK is pressed in the dialog, and
                        // its result arrives in onSubmitPointsExchange.
                        mPresenter.submitPointsExchange()
                    }).show()
                }
            }

        } else {
            // This id belongs to the not-open header layout inflated when verifyNum is not 3.
            headView?.findViewById<Button>(R.id.mPointsToIdentityBtn)?.setOnClickListener {
                this.startActivity(IdentityCenterActivity::class.java)
            }
        }

    }

    override fun createPresenter(): PointsConstract.PointsPresenter {
        return PointsPresenterImpl()
    }

    override fun showLoading() {
        LoadingDialog.show(this, getString(R.string.loading), true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun onPointsExchangeFaile(error: String) {
    }

    override fun onPointsExchangeDetails(shareCountListResponseBean: ShareCountListResponseBean) {
        // For example, a friend_list of 4 entries shows the success_invited text, then 4, then the
        // friend text.
        mInviteFriendNumTv.text = StringBuffer().append(getString(R.string.success_invited)).append(shareCountListResponseBean.friend_list.size).append(getString(R.string.friend)).toString()
        var downloadCount: Int = SharedPrefsUtils.get("CepatCairdownloadCount", 0) as Int
        // The counter rises on every details response, even after the user has commented. A stored
        // 0 becomes 1 and prompts, and a stored 2 becomes 3 and prompts.
        SharedPrefsUtils.put("CepatCairdownloadCount", ++downloadCount)
        val isComment : Boolean = SharedPrefsUtils.get("CepatCairisComment", false) as Boolean
        // Until the user has commented, prompt on the 1st, 3rd and 5th visit
        if (!isComment) {
            // This re-read returns the value just written, so the default of 1 applies only if
            // that write did not persist.
            val downloadCount : Int = SharedPrefsUtils.get("CepatCairdownloadCount", 1) as Int
            if (downloadCount == 1 || downloadCount == 3 || downloadCount == 5) {
                AppUtils.showCommentDialog(this)
            }
        }
    }

    override fun onInviteFriendList(inviteFriendListResponseBean: InviteFriendListResponseBean) {
        // can_money is formatted with StringUtils.formatWithGrouping, passing 3, after the
        // loan_yuan_nbsp prefix.
        headView?.findViewById<TextView>(R.id.mPointsExchangeMoneyTv)?.text = StringBuffer().append(getString(R.string.loan_yuan_nbsp)).append(StringUtils.formatWithGrouping(inviteFriendListResponseBean.can_money, 3)).toString()
        headView?.findViewById<TextView>(R.id.mMyPointsTv)?.text = inviteFriendListResponseBean.point.toString()

        // Below 100 points the exchange button is greyed and disabled; at 100 or more it is
        // enabled.
        if (inviteFriendListResponseBean.point < 100) {
            headView?.findViewById<Button>(R.id.mSureExchangeBtn)?.setBackgroundColor(resources.getColor(R.color.disable_click_button_color))
            headView?.findViewById<Button>(R.id.mSureExchangeBtn)?.isEnabled = false
        } else {
            headView?.findViewById<Button>(R.id.mSureExchangeBtn)?.isEnabled = true
        }
        // Refills the list the adapter was built with; each response holds the whole history.
        datas.clear()
        datas.addAll(inviteFriendListResponseBean.exchange_list)
        // The adapter gets back the same list object it already holds, now with the new contents.
        mPointsAdapter.setNewData(datas)
    }

    override fun onSubmitPointsExchange(exchangePointsResponseBean: ExchangePointsResponseBean) {
        // Reloading the invite list refills the header's points, amount and exchange history.
        mPresenter.getInviteFriendList()
    }

    override fun getToolbarRightTv(): String {
        return getString(R.string.detail)
    }

    override fun getToolbarRightTvColor(): Int {
        return resources.getColor(R.color.common_white_text_color)
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.my_shares)
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Events arrive here because useEventBus returns true. Handling runs on the main thread, so
     * starting the detail screen is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickRighttitleEvent(clickTitleRightEvent: ClickTitleRightEvent) {
        this@MyPointsActivity.startActivity(PointsDetailActivity::class.java)
    }

}
