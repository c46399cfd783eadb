/*
 * Shows the areas handed over by the previous screen. When one is tapped, it posts the chosen
 * province, city and that area's districts over EventBus, posts a FinishCityEvent to close the
 * city screen, and then finishes itself. All input comes from the intent extras "areas",
 * "province" and "city", which initData reads before binding the list.
 */
package com.belvovan.odan.ui.activity.attest.customerattest

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import adapter.AreaAdapter
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.mvp.model.bean.AreaBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import event.AreaSelectEvent
import event.FinishCityEvent
import kotlinx.android.synthetic.main.activity_area.*
import org.greenrobot.eventbus.EventBus

class AreaActivity : BaseActivity(){

    override fun attachLayoutRes() = R.layout.activity_area

    private val layoutManager by lazy { LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false) }

    private var areas = mutableListOf<AreaBean>()

    private var province = ""

    private var city = ""

    /**
     * Lazy, so the adapter is first built in initData after areas has been replaced by the intent
     * list, not around the empty starting list.
     */
    private val areaAdapter by lazy { AreaAdapter(areas) }

    override fun initData() {
        areas = intent.extras.getParcelableArrayList("areas")
        province = intent.extras.getString("province")
        city = intent.extras.getString("city")
        // The label puts city first, for example city "A" and province "B" give "A,B".
        mSelectAreaTv.text = "$city,$province"
        mAreaRv.layoutManager = layoutManager
        mAreaRv.adapter = areaAdapter
        areaAdapter.refreshDatas(areas)
        mAreaRv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Sends the districts of the tapped row, looked up in areas by adapter position.
                EventBus.getDefault().post(AreaSelectEvent(province,city,areas[position].districts))
                EventBus.getDefault().post(FinishCityEvent())
                finish()
            }
        })
    }

    override fun initView() {

    }

    override fun start() {

    }

    override fun getToolbarTitleText() = getString(R.string.Area)

    override fun enableFullScreen() = true

    override fun shouldUseBaseToolbar() = false

    /**
     * This screen only posts events, which EventBus allows without registering a subscriber.
     */
    override fun useEventBus() = false

}
