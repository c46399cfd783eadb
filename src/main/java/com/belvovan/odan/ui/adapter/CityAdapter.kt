/*
 * Shows one regency name per row from a list of RegencyBean. list reads the adapter's current data
 * and replaces it through setNewData.
 */
package com.belvovan.odan.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.RegencyBean

class CityAdapter(datas: List<RegencyBean>) : BaseQuickAdapter<RegencyBean, BaseViewHolder>(R.layout.item_city, datas) {

    /**
     * Setting it shows the given list; it may be the adapter's own list.
     */
    var list: List<RegencyBean>
        get() = data
        set(value) = setNewData(value)

    /**
     * Each row shows only the regency field; the bean's other fields are not displayed.
     */
    override fun convert(helper: BaseViewHolder, item: RegencyBean) {
        helper.setText(R.id.mItemCityTv, item.regency)
    }
}
