/*
 * Binds each AreaBean to one item_area row, showing its districts text; refreshDatas swaps the
 * whole displayed list through the base adapter's setNewData.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.AreaBean

class AreaAdapter(datas: MutableList<AreaBean>) : BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_area, datas) {

    /**
     * Runs once per bound row; only districts is written to the view, so other AreaBean fields are
     * not shown.
     */
    override fun convert(helper: BaseViewHolder, item: AreaBean) {
        helper.setText(R.id.mItemAreaTv, item.districts)
    }

    /**
     * Shows the given list; it may be the adapter's own list.
     */
    fun refreshDatas(datas: MutableList<AreaBean>) {
        setNewData(datas)
    }
}
