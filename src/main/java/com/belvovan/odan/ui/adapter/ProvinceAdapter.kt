/*
 * Shows one province name per row from a list of ProvinceBean. list reads the adapter's current
 * data and replaces it through setNewData.
 */
package com.belvovan.odan.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.ProvinceBean

class ProvinceAdapter(datas: List<ProvinceBean>) : BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_province, datas) {

    /**
     * Setting it shows the given list; it may be the adapter's own list.
     */
    var list: List<ProvinceBean>
        get() = data
        set(value) = setNewData(value)

    /**
     * Each row shows only the provinces field; the bean's other fields are not displayed.
     */
    override fun convert(helper: BaseViewHolder, item: ProvinceBean) {
        helper.setText(R.id.mItemProvinceTv, item.provinces)
    }
}
