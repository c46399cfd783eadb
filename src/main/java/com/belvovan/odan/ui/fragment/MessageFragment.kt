/*
 * Shows the message list in a pull-to-refresh RecyclerView. It asks the presenter for the list and
 * the message count, and switches a status view between content and empty. Presenter callbacks
 * update the shared datas list and adapter, and onMessageNum passes the count on as a
 * MessageNumEvent. Deleting takes two steps: onDeleteMsg stores the row index in position, and
 * onDelMessage removes that row when the reply arrives. Login and logout events arrive on the main
 * thread; login reloads the list and logout shows the empty state.
 */
package com.belvovan.odan.ui.fragment

import adapter.MessageAdapter
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.cxz.multiplestatusview.MultipleStatusView
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpFragment
import com.belvovan.odan.base.BaseRequest
import com.belvovan.odan.mvp.model.bean.DeleteMessageRequestBean
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean
import com.belvovan.odan.mvp.model.bean.MessageNumResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.MessagePresenterImpl
import com.belvovan.odan.ui.activity.attest.AttestRefuseActivity
import com.belvovan.odan.ui.activity.attest.AttestSuccessActivity
import com.belvovan.odan.ui.activity.attest.bankattest.BankCardAttestFailActivity
import com.belvovan.odan.ui.activity.loan.LoanActivity
import com.belvovan.odan.ui.activity.loan.LoanOrderActivity
import com.belvovan.odan.ui.activity.loan.repayment.RepaymentActivity
import com.belvovan.odan.ui.activity.mine.MyBankActivity
import com.belvovan.odan.utils.SharedPrefsUtils
import com.belvovan.odan.utils.StatusBarUtils
import app.contract.MessageConstract
import event.ExitLoginEvent
import event.LoginEvent
import event.MessageNumEvent
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseMvpFragment<MessageConstract.MessageView, MessageConstract.MessagePresenter>(),
    MessageConstract.MessageView,
    MessageAdapter.OnNoticeListener {
    /**
     * Backing list shared with the adapter. Each non-empty list reply replaces its contents in
     * full.
     */
    private val datas = mutableListOf<MessageListResponseBean>()
    /**
     * Row index written by onDeleteMsg and read by onDelMessage. It holds only the latest delete
     * request, so a second delete sent before the first reply replaces it.
     */
    private var position = 0
    /**
     * Built on first access in initView and wraps the same datas instance, so changing datas
     * changes what the adapter holds.
     */
    private val mMessageAdapter by lazy {
        MessageAdapter(datas)
    }

    override fun createPresenter(): MessageConstract.MessagePresenter {
        return MessagePresenterImpl()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    /**
     * Any error stops the refresh spinner and shows the empty state. The error text is not used.
     */
    override fun showError(errorMsg: String) {
        mMessageRefreshBGA.endRefreshing()
        mMessageMultipleStatusView.showEmpty()
    }

    override fun initView(view: View) {
        super.initView(view)
        StatusBarUtils.setLightStatusBar(context as Activity, false)
        StatusBarUtils.setTranslucent(context as Activity)
        mMessageRv.layoutManager = LinearLayoutManager(
            mMessageRv.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        mMessageRv.adapter = mMessageAdapter
        mMessageAdapter?.setOnNiticeListener(this)
        // The login flag defaults to false when it was never stored, so the empty state shows and
        // no request is sent. The first list request passes true and later ones pass false; what
        // that flag means is up to the presenter.
        if (SharedPrefsUtils.get("login", false) as Boolean) {
            mPresenter?.getMessageList(
                BaseRequest(),
                true
            )
            mPresenter?.getMessageNum(
                BaseRequest(),
                false
            )
        } else {
            mMessageMultipleStatusView.showEmpty()
        }
        initRefreshLayout(mMessageRefreshBGA)
    }

    override fun onMessageNum(messageNumResponseBean: MessageNumResponseBean) {
        EventBus.getDefault().post(MessageNumEvent(messageNumResponseBean.sl))
    }

    override fun onMessageFailed(error: String) {
    }

    override fun onMessageList(messageList: MutableList<MessageListResponseBean>) {
        mMessageRefreshBGA.endRefreshing()
        // An empty reply only switches to the empty view. It leaves the earlier rows in datas and
        // the adapter.
        if (messageList.size > 0) {
            datas.clear()
            datas.addAll(messageList)
            mMessageAdapter?.setNewData(datas)
            mMessageMultipleStatusView.showContent()
        } else {
            mMessageMultipleStatusView.showEmpty()
        }

    }

    override fun onDelMessage(noList: MutableList<NoResponseBean>) {
        // Removes the row remembered in position, then asks for the count again so listeners of
        // MessageNumEvent stay current.
        mMessageAdapter?.remove(position)
        mMessageAdapter.notifyDataSetChanged()
        // The empty view appears only once the last row is gone.
        if (mMessageAdapter.data.size <= 0) {
            mMessageMultipleStatusView.showEmpty()
        }
        mPresenter?.getMessageNum(
            BaseRequest(),
            false
        )
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_message
    }

    override fun lazyLoad() {

    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        return super.onBGARefreshLayoutBeginLoadingMore(refreshLayout)
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        super.onBGARefreshLayoutBeginRefreshing(refreshLayout)
        // The reload runs 500 ms after the pull starts. Its reply stops the spinner through
        // onMessageList or showError.
        android.os.Handler().postDelayed({
            mPresenter?.getMessageList(
                BaseRequest(),
                false
            )
        },500L)
    }

    // opens the page that belongs to the notice's status
    override fun onNotice(status: Int) {
        // Several statuses share a page: for example 2, 6 and 8 all open AttestSuccessActivity.
        // Any status not listed, such as 1 or 10, does nothing.
        when (status) {
            2 -> launchActivity(AttestSuccessActivity::class.java)
            3 -> launchActivity(AttestRefuseActivity::class.java)
            4 -> launchActivity(MyBankActivity::class.java)
            5 -> launchActivity(BankCardAttestFailActivity::class.java)
            6 -> launchActivity(AttestSuccessActivity::class.java)
            7 -> launchActivity(AttestRefuseActivity::class.java)
            8 -> launchActivity(AttestSuccessActivity::class.java)
            9 -> launchActivity(AttestRefuseActivity::class.java)
            11 -> launchActivity(LoanOrderActivity::class.java)
            12 -> launchActivity(LoanOrderActivity::class.java)
            13 -> launchActivity(RepaymentActivity::class.java)
            14 -> launchActivity(RepaymentActivity::class.java)
            15 -> launchActivity(RepaymentActivity::class.java)
            16 -> launchActivity(LoanOrderActivity::class.java)
            17 -> launchActivity(LoanOrderActivity::class.java)
            18 -> {
                // Status 18 opens LoanActivity only when usedCredit is 0 or less. Missing keys
                // default to 1, so with no stored usedCredit nothing opens. The amount is
                // authedCredit minus usedCredit; for example 5000 − 0 = 5000.
                if (SharedPrefsUtils.get("usedCredit", 1) as Int <= 0) {
                    val bundle = Bundle()
                    bundle.putInt(
                            "amount",
                            SharedPrefsUtils.get("authedCredit", 1) as Int - SharedPrefsUtils.get("usedCredit", 1) as Int
                    )
                    launchActivity(LoanActivity::class.java, bundle)
                }
            }
        }
    }

    override fun onDeleteMsg(msgId: Int, position: Int) {
        // The index is saved before the request so that onDelMessage knows which row to remove
        // once deletion succeeds.
        this.position = position
        mPresenter?.getDelMessage(
            DeleteMessageRequestBean(msgId),
            false
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuiteLoginEvent(exitLoginEvent: ExitLoginEvent) {
        // Posts a zero count for listeners and shows the empty view. The rows already in datas and
        // the adapter stay as they were.
        EventBus.getDefault().post(MessageNumEvent(0))
        mMessageMultipleStatusView.showEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Starts the refresh animation and asks for both count and list at once. The list reply
        // stops the animation.
        mMessageRefreshBGA.beginRefreshing()
        mPresenter?.getMessageNum(
            BaseRequest(),
            false
        )
        mPresenter?.getMessageList(
            BaseRequest(),
            false
        )
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * Returns a new fragment on each call, with no arguments set.
         */
        fun getInstance(): MessageFragment {
            return MessageFragment()
        }
    }
}
