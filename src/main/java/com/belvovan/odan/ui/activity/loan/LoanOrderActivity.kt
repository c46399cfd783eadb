/*
 * Shows the user's loan orders in a paged list with pull-to-refresh and load-more, fetching pages
 * of 20 through the presenter and opening a detail screen when a row is tapped. initView builds
 * the list and starts a refresh. The refresh and load-more callbacks request the current page, and
 * onGetLoanList replaces or appends rows, adds a footer when a page comes back short, and advances
 * the page counter. The fields isRefresh, page and newData carry state from the request callbacks
 * to the response handler.
 */
package com.belvovan.odan.ui.activity.loan

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import app.contract.LoanContract
import com.belvovan.odan.mvp.model.bean.LoanListDetailResponseBean
import com.belvovan.odan.mvp.model.bean.LoanListRequestBean
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean
import com.belvovan.odan.mvp.model.bean.NoResponseBean
import com.belvovan.odan.mvp.presenter.LoanPresenterImpl
import adapter.LoanOrderAdapter
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_loan_order.*

class LoanOrderActivity : BaseMvpActivity<LoanContract.LoanView, LoanContract.LoanPresenter>(), LoanContract.LoanView,
    LoanOrderAdapter.OnLoanClickListener {

    override fun enableFullScreen() = false
    override fun onGetLoanListDetail(loanListDetailResponseBean: LoanListDetailResponseBean) {
    }

    override fun onSubmitLoan(requestBean: List<NoResponseBean>) {
    }

    override fun getToolbarTitleText(): String = getString(R.string.order)
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun initData() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_loan_order
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()

        // Logs a page-open event once each time the view is built.
        AnalyticsUtils.logEvent(
            TimeUtils.getTimeString(),
            "借款列表",
            javaClass.simpleName,
            "OpenPage",
            ""
        )

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvLoanOrder.layoutManager = layoutManager

        mAdapter = LoanOrderAdapter()
        rvLoanOrder.adapter = mAdapter
        // The listener sends row taps to onLoanClick.
        mAdapter!!.setListener(this)

        initRefreshLayout(LoanOrderRefreshLayout)

        // Inflated once with no parent and reused as the adapter's empty view whenever the first
        // page is empty.
        viewStubNoOrder = LayoutInflater.from(this).inflate(R.layout.viewstub_no_loan_order, null)

        // Beginning a refresh calls onBGARefreshLayoutBeginRefreshing, which requests page 1.
        LoanOrderRefreshLayout.beginRefreshing()
    }

    override fun start() {
    }

    override fun createPresenter(): LoanContract.LoanPresenter {
        return LoanPresenterImpl()
    }

    override fun onGetLoanList(loanListResponseBean: List<LoanListResponseBean>) {
        // A refresh clears the old rows and stops the refresh indicator; a load-more only stops
        // the loading-more indicator.
        if (isRefresh) {
            if (mAdapter?.data?.size != 0) {
                mAdapter?.setNewData(null)
            }
            LoanOrderRefreshLayout.endRefreshing()
        } else {
            LoanOrderRefreshLayout.endLoadingMore()
        }
        if (page == 1) {
            if (loanListResponseBean.isEmpty()) {
                mAdapter?.setEmptyView(viewStubNoOrder)
                // Returning here skips the page increment and the newData update, so page stays 1
                // and newData keeps its earlier value.
                return
            } else {
                LoanOrderRefreshLayout.visibility = View.VISIBLE
                mAdapter?.setNewData(loanListResponseBean)
            }
        } else {
            mAdapter?.addData(loanListResponseBean)
        }
        // Kept so load-more can tell from this page's size whether another page may exist.
        newData = loanListResponseBean
        // A page shorter than the page size means there is nothing more to load
        if (loanListResponseBean.size < 20) {
            // The footer count check keeps a single footer, so a 7-item page adds it once and
            // later short pages add no second one.
            if (mAdapter?.footerLayoutCount == 0) {
                val footerView = layoutInflater.inflate(R.layout.new_online_footer, null)
                val tvFooter = footerView.findViewById(R.id.bga_bottom_text) as TextView
                tvFooter.text = getString(R.string.no_more_orders)
                mAdapter?.addFooterView(footerView)
            }
        }
        // page now names the next page to fetch; after a full first page of 20 it becomes 2.
        page++
    }

    override fun onLoanClick(loanId: Int) {
        val bundle = Bundle()
        bundle.putInt("loanId", loanId)
        startActivity(LoanOrderDetailActivity::class.java, bundle)
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        isRefresh = true
        // Resetting to 1 makes the response handler replace the list rather than append to it.
        page = 1
        getPresenter()?.getLoanList(
            LoanListRequestBean(
                page,
                20
            )
        )
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        isRefresh = false
        // With no page received yet, newData is null and the method returns false without a
        // request.
        newData?.apply {
            // A full page of 20 means more may follow, so the next page is requested; a shorter
            // page ends loading.
            return if (size < 20) {
                false
            } else {
                getPresenter()?.getLoanList(
                    LoanListRequestBean(
                        page,
                        20
                    )
                )
                true
            }
        }
        return false
    }

    private var newData: List<LoanListResponseBean>? = null

    private var isRefresh = false

    private var mAdapter: LoanOrderAdapter? = null

    private var viewStubNoOrder: View? = null

    // Number of the next page to request, starting at 1.
    private var page: Int = 1

}
