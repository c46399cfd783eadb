/*
 * Lists WorkTypeResponseBean entries in item_work_type rows, writing each entry's name into
 * mItemWorkTypeTv; setList replaces the whole data set through setNewData.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.WorkTypeResponseBean

class WorkTypeAdapter(datas: MutableList<WorkTypeResponseBean>) :
        BaseQuickAdapter<WorkTypeResponseBean, BaseViewHolder>(R.layout.item_work_type, datas) {

    /**
     * Runs on every bind of a recycled holder, so the name is rewritten each time rather than kept
     * from a previous item.
     */
    override fun convert(helper: BaseViewHolder, item: WorkTypeResponseBean) {
        helper.setText(R.id.mItemWorkTypeTv, item.name)
    }

    /**
     * Shows the given list; it may be the adapter's own list.
     */
    fun setList(datas: MutableList<WorkTypeResponseBean>) {
        setNewData(datas)
    }
}
