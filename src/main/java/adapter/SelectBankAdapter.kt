/*
 * Shows a list of BankCardListResponseBean items, one item_select_bank row each with the bank
 * name; refreshDatas replaces the list wholesale through setNewData.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.BankCardListResponseBean

class SelectBankAdapter(datas: ArrayList<BankCardListResponseBean>) :
        BaseQuickAdapter<BankCardListResponseBean, BaseViewHolder>(R.layout.item_select_bank, datas) {

    /**
     * Only bankName is bound, so any other field of the bean does not appear in the row.
     */
    override fun convert(helper: BaseViewHolder, item: BankCardListResponseBean) {
        helper.setText(R.id.mItemBankNameTv, item.bankName)
    }

    /**
     * Shows the given list; it may be the adapter's own list.
     */
    fun refreshDatas(datas: ArrayList<BankCardListResponseBean>) {
        setNewData(datas)
    }
}
