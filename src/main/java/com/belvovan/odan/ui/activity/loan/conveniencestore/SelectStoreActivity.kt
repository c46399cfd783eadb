/*
 * Lets the user pick a convenience store from a list and then opens ConvenienceStoreActivity for
 * it. initView fills five StoreBean entries and marks the first as selected. Tapping a row moves
 * the selection and updates storeName. The confirm button passes storeName to
 * ConvenienceStoreActivity in a bundle.
 */
package com.belvovan.odan.ui.activity.loan.conveniencestore

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.mvp.model.bean.StoreBean
import adapter.SelectConvenienceStoreAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.android.synthetic.main.activity_select_store.*

/**
 * 选择便利店 界面
 */
class SelectStoreActivity : BaseActivity() {


    private var storeName: String =""
    private var datas = mutableListOf<StoreBean>()
    // The adapter is built on the same datas list that initView later fills and passes to
    // setNewData.
    private val mAdapter by lazy { SelectConvenienceStoreAdapter(datas) }
    private val layoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) }

    override fun getToolbarTitleText(): String = getString(R.string.convenience_select)

    override fun getToolbarTitleTextColor(): Int = resources.getColor(R.color.white)

    override fun attachLayoutRes(): Int = R.layout.activity_select_store

    override fun initData() {
    }

    override fun start() {
    }

    override fun initView() {
        // sample store list
        for (i in 1..5){
            val storeBean = StoreBean("Pos Indonesia $i")
            datas.add(storeBean)
        }
        mRvStoreList.layoutManager = layoutManager
        mRvStoreList.adapter = mAdapter
        mAdapter.setNewData(datas)
        mAdapter.setIsSelect(true, 0)
        // Matches the preselected row 0, so confirming without tapping sends "Pos Indonesia 1".
        storeName = datas[0].storeName

        mRvStoreList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes datas directly; tapping the third row (position 2) gives
                // "Pos Indonesia 3".
                storeName = datas[position].storeName
                mAdapter.setIsSelect(true, position)
            }
        })

        btnConvenienceSure.setOnClickListener {
            val bundle = Bundle()
            // "StoreName" must match the key ConvenienceStoreActivity.initData reads, or it
            // receives no name.
            bundle.putString("StoreName", storeName)
            startActivity(ConvenienceStoreActivity::class.java, bundle)
        }
    }

    override fun shouldUseBaseToolbar(): Boolean = false

    override fun enableFullScreen(): Boolean = true

    override fun getToolbarNavIcon(): Int = R.mipmap.back_white
}
