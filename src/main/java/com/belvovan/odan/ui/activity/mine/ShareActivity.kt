/*
 * Invite screen. start asks the presenter for the points exchange details, and the response gives
 * both the invited-friend count and one row per friend with their phone number and time. The
 * invite button builds a plain-text message from the app label and the stored phone number, then
 * opens the system chooser. The screen shares PointsConstract with PointsDetailActivity, so the
 * callbacks for the other requests are empty here.
 */
package com.belvovan.odan.ui.activity.mine

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import app.contract.PointsConstract
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.mvp.model.bean.ExchangePointsResponseBean
import com.belvovan.odan.mvp.model.bean.InviteFriendListResponseBean
import com.belvovan.odan.mvp.model.bean.ShareCountListResponseBean
import com.belvovan.odan.mvp.presenter.PointsPresenterImpl
import com.belvovan.odan.utils.SharedPrefsUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import kotlinx.android.synthetic.main.activity_share.*

class ShareActivity : BaseMvpActivity<PointsConstract.PointsView, PointsConstract.PointsPresenter>(), PointsConstract.PointsView {

    // Starts empty; onPointsExchangeDetails replaces its data with a new list built from
    // friend_list.
    private val friendAdapter = FriendAdapter(ArrayList())

    override fun attachLayoutRes(): Int = R.layout.activity_share

    override fun getToolbarTitleText(): String = getString(R.string.share_title)

    override fun createPresenter(): PointsConstract.PointsPresenter = PointsPresenterImpl()

    override fun initData() {
    }

    override fun initView() {
        // The count reads 0 until the response arrives, so the text is not blank before the
        // request completes.
        showFriendNum(0)
        mShareFriendRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mShareFriendRv.adapter = friendAdapter
        mShareInviteBtn.setOnClickListener { sendInvitation() }
    }

    override fun start() {
        mPresenter.getPointsExchangeDetails()
    }

    private fun showFriendNum(num: Int) {
        // Built by joining the number between two strings. For example, a count of 3 gives the
        // success_invited text, then 3, then the friend text; any spacing must come from the
        // strings themselves.
        mShareFriendNumTv.text = getString(R.string.success_invited) + num + getString(R.string.friend)
    }

    private fun sendInvitation() {
        // The phone number is the one saved at login; if none was ever stored, an empty string is
        // inserted instead.
        val text = getString(R.string.share_invite_text, applicationInfo.loadLabel(packageManager),
                SharedPrefsUtils.get("phoneNo", "") as String)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser asks the user to pick a sharing app each time rather than using a default.
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
    }

    override fun onPointsExchangeDetails(requestBean: ShareCountListResponseBean) {
        // The count is the size of the returned list, so it always matches the number of rows
        // shown.
        showFriendNum(requestBean.friend_list.size)
        friendAdapter.setNewData(requestBean.friend_list.toMutableList())
    }

    override fun onSubmitPointsExchange(requestBean: ExchangePointsResponseBean) {
    }

    override fun onInviteFriendList(requestBean: InviteFriendListResponseBean) {
    }

    override fun onPointsExchangeFaile(requestBean: String) {
    }

    // Binds one friend row. It is a nested class, not an inner one, so it holds no reference to
    // the activity.
    class FriendAdapter(datas: MutableList<ShareCountListResponseBean.Friend>) :
        BaseQuickAdapter<ShareCountListResponseBean.Friend, BaseViewHolder>(R.layout.item_share_friend, datas) {
        override fun convert(helper: BaseViewHolder, item: ShareCountListResponseBean.Friend) {
            helper.setText(R.id.mShareFriendPhoneTv, item.phoneNo)
            helper.setText(R.id.mShareFriendTimeTv, item.time)
        }
    }
}
