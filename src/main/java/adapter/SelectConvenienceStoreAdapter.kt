package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.StoreBean

class SelectConvenienceStoreAdapter(datas: MutableList<StoreBean>): BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_select_convenience_store,datas) {

    private var isSelect = false
    private var positon = 0
    /**
     * Keeps one selected row at a time; a new call replaces the previous positon before notifyDataSetChanged() runs.
     */
    fun setIsSelect(isSelect:Boolean,positon:Int){
        this.isSelect = isSelect
        this.positon = positon
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, responseBean: StoreBean) {
        helper.setText(R.id.tvStoreName, responseBean.storeName)
        // Only the row whose helper.layoutPosition equals positon, while isSelect holds, gets the selected
        // image; every other row is given 0 and false.
        if(isSelect && helper.layoutPosition == positon){
            helper.setImageResource(R.id.ivIsStoreSelect, R.mipmap.detail_selected)
            helper.setVisible(R.id.ivIsStoreSelect, true)
        }else{
            helper.setImageResource(R.id.ivIsStoreSelect, 0)
            helper.setVisible(R.id.ivIsStoreSelect, false)
        }
    }
}
