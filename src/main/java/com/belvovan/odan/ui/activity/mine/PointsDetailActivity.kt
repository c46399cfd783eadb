/*
 * Shows the user's point total and exchange history. start requests the invite friend list, and
 * onInviteFriendList fills the total and the rows and toggles the empty text. The screen shares
 * PointsConstract with ShareActivity, so the callbacks for the other requests stay empty here.
 */
package com.belvovan.odan.ui.activity.mine

import adapter.PointsHistoryAdapter
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.contract.PointsConstract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean
import com.belvovan.odan.mvp.presenter.PointsPresenterImpl
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_points_detail.*

class PointsDetailActivity : BaseMvpActivity<PointsConstract.PointsView, PointsConstract.PointsPresenter>(), PointsConstract.PointsView {

    // Created with an empty list and attached to the RecyclerView in initView. Each response
    // replaces its whole data set.
    private val mPointsAdapter = PointsHistoryAdapter(ArrayList())

    override fun attachLayoutRes(): Int = R.layout.activity_points_detail

    override fun getToolbarTitleText(): String = getString(R.string.detail)

    override fun createPresenter(): PointsConstract.PointsPresenter = PointsPresenterImpl()

    override fun initData() {
    }

    override fun initView() {
        mPointsDetailRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPointsDetailRv.adapter = mPointsAdapter
    }

    override fun start() {
        mPresenter.getInviteFriendList()
    }

    override fun onInviteFriendList(requestBean: InviteFriendListResponseBean) {
        mPointsDetailTotalTv.text = requestBean.point.toString()
        // toMutableList hands the adapter a new list, so later changes to the adapter's rows do
        // not touch the response bean.
        mPointsAdapter.setNewData(requestBean.exchange_list.toMutableList())
        // Decided from the response list: an empty exchange_list both clears the rows and shows
        // the placeholder.
        mPointsDetailEmptyTv.visibility = if (requestBean.exchange_list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onSubmitPointsExchange(requestBean: ExchangePointsResponseBean) {
    }

    override fun onPointsExchangeDetails(requestBean: ShareCountListResponseBean) {
    }

    override fun onPointsExchangeFaile(requestBean: String) {
    }
}
