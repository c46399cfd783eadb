/*
 * Loads the bundled city.json asset, parses it with Gson into ProvinceBean objects and shows them
 * in a vertical list. Tapping a province sends that province's cities and its name to
 * CityActivity, which in turn leads on to AreaActivity. The list read from the asset is stored in
 * datas, so it both feeds the adapter and serves the click handler. Like CityActivity, this screen
 * listens on the event bus and finishes itself when a FinishCityEvent arrives.
 */
package com.belvovan.odan.ui.activity.attest.customerattest

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.mvp.model.bean.ProvinceBean
import com.belvovan.odan.ui.adapter.ProvinceAdapter
import event.FinishCityEvent
import com.belvovan.odan.utils.StreamUtils
import kotlinx.android.synthetic.main.activity_province.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

class ProvinceActivity : BaseActivity() {
    override fun attachLayoutRes(): Int = R.layout.activity_province

    override fun start() {
    }

    override fun initView() {
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
    }
    private var datas: List<ProvinceBean> = arrayListOf()
    /**
     * The adapter is created on first access, at the adapter assignment in initData, which comes
     * before the JSON is read, so it starts out empty and only receives the provinces once
     * adapter.list is set.
     */
    private val provinceAdapter: ProvinceAdapter by lazy {
        ProvinceAdapter(datas)
    }

    override fun initData() {
        mProvinceRv.layoutManager = layoutManager
        mProvinceRv.adapter = provinceAdapter
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ProvinceBean objects rather than generic maps.
            val listType = object : TypeToken<ArrayList<ProvinceBean>>() {}.type
            val fromJson = Gson().fromJson<Any>(
                StreamUtils.readStreamToString(
                    assets.open("city.json")
                ),
                listType)
            datas = fromJson as List<ProvinceBean>
            provinceAdapter.list = datas
        }catch (e :IOException){
            e.printStackTrace()
        }
        // Tapping a province opens its cities
        mProvinceRv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val bundle = Bundle().apply {
                    // The keys "citys" and "province" must match the ones that
                    // CityActivity.initData reads.
                    putParcelableArrayList("citys", datas[position].provinces_child)
                    putString("province", datas[position].provinces)
                }
                startActivity(CityActivity::class.java, bundle)
            }
        })
    }

    override fun getToolbarTitleText(): String {
       return getString(R.string.province)
    }


    override fun enableFullScreen(): Boolean {

        return false
    }

    override fun shouldUseBaseToolbar(): Boolean = true


    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the UI thread and closes this screen whenever a FinishCityEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCityEvent(finishCityEvent: FinishCityEvent) {
        finish()
    }

}
