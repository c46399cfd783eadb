/*
 * Shows a vertical list of work types and hands the one the user taps back to the screen that
 * opened it. start asks the presenter for the list, and onWorkTypeList adds the results to datas,
 * the same list the adapter was built on. A tap puts the row's id and name into the result extras
 * as "workId" and "workName", sets RESULT_OK and closes the screen.
 */
package com.belvovan.odan.ui.activity.attest.customerattest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseMvpActivity
import com.belvovan.odan.base.BaseRequest
import app.contract.WorkTypeContract
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean
import com.belvovan.odan.mvp.presenter.WorkTypePresenterImpl
import adapter.WorkTypeAdapter
import com.belvovan.odan.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_work_type.*

class WorkTypeActivity : BaseMvpActivity<WorkTypeContract.WorkTypeView, WorkTypeContract.WorkTypePresenter>(), WorkTypeContract.WorkTypeView {

    // The adapter and the click handler share this list, so tap positions only match the right
    // entries while it stays in the same order as the shown rows.
    private val datas = mutableListOf<WorkTypeResponseBean>()

    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }

    // Built lazily over datas, so later changes to datas are what the adapter draws from.
    private val workTypeAdapter by lazy { WorkTypeAdapter(datas) }

    override fun createPresenter(): WorkTypeContract.WorkTypePresenter = WorkTypePresenterImpl()

    override fun getToolbarTitleText(): String {
        return getString(R.string.custom_one_career)
    }

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun initData() {
        mWorkTypeRv.layoutManager = layoutManager
        mWorkTypeRv.adapter = workTypeAdapter
        // Return the chosen work type to the calling screen
        mWorkTypeRv.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent()
                val bundle = Bundle()
                // The tapped position indexes datas directly, not the adapter.
                bundle.putInt("workId",datas[position].id)
                bundle.putString("workName",datas[position].name)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
    }

    override fun start() {
        // Sends a default BaseRequest; the list comes back through onWorkTypeList.
        mPresenter?.getWorkTypeList(BaseRequest())
    }

    override fun showLoading() {
        LoadingDialog.show(this,getString(R.string.loading),true)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss()
    }

    override fun onWorkTypeList(workTypeList: MutableList<WorkTypeResponseBean>) {
        // Appends to what is already held, so each response adds to earlier ones rather than
        // replacing them.
        datas.addAll(workTypeList)
        workTypeAdapter.setList(datas)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_work_type
    }
}
