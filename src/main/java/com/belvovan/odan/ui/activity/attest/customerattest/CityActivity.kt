/*
 * Shows, in a vertical list, the cities of one province that are passed in through the intent,
 * with the province name shown above the list. initData reads the extras first, then wires up the
 * list and the adapter, so the click handler indexes the same list that is on screen. Tapping a
 * city passes that city's areas, its name and the province on to AreaActivity. The screen
 * registers with the event bus, and any FinishCityEvent closes it, just as it closes
 * ProvinceActivity.
 */
package com.belvovan.odan.ui.activity.attest.customerattest

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.mvp.model.bean.RegencyBean
import com.belvovan.odan.ui.adapter.CityAdapter
import event.FinishCityEvent
import kotlinx.android.synthetic.main.activity_city.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CityActivity : BaseActivity() {


    override fun attachLayoutRes(): Int = R.layout.activity_city
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
    }
    private var datas: List<RegencyBean> = arrayListOf()
    private val cityAdapter: CityAdapter by lazy {
        // The adapter is built on first access, at the adapter assignment in initData, so datas
        // already holds the received cities by then.
        CityAdapter(datas)
    }
    private var province = ""

    override fun start() {
    }

    override fun initView() {
    }

    override fun initData() {
        // The double-bang operators throw if the extras or the "citys" list are missing, so this
        // screen must be started with both, as ProvinceActivity does.
        datas = intent.extras!!.getParcelableArrayList("citys")!!
        province = intent?.extras!!.getString("province")
        mSelectCityTv.text = province
        mCityRv.layoutManager = layoutManager
        mCityRv.adapter = cityAdapter
        cityAdapter.list = datas
        // Tapping a city opens its areas
        mCityRv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bundle = Bundle().apply {
                    // The position indexes datas, the same list that backs the adapter, so the
                    // tapped row maps to the matching RegencyBean.
                    putParcelableArrayList("areas", datas[position].regency_child)
                    putString("city", datas[position].regency)
                    putString("province", province)
                }
                startActivity(AreaActivity::class.java, bundle)
            }
        })
    }

    override fun getToolbarTitleText(): String {

        return getString(R.string.cityCity)
    }


    override fun enableFullScreen(): Boolean {

        return false
    }

    override fun shouldUseBaseToolbar(): Boolean = true


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * MAIN mode runs finish on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCityEvent(finishCityEvent: FinishCityEvent) {
        finish()
    }
}
