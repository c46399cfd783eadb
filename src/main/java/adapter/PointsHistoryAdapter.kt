/*
 * Binds each ExchangeRecordBean to an item_points_exchange_history row. time goes through
 * StringUtils.truncate with limit 10. The amount is the loan_yuan_nbsp string followed by money
 * passed to StringUtils.formatWithGrouping with 3. downStatus picks the status label and its
 * color.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.ExchangeRecordBean
import com.belvovan.odan.utils.StringUtils

class PointsHistoryAdapter(datas: MutableList<ExchangeRecordBean>): BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder>(R.layout.item_points_exchange_history,datas) {
    override fun convert(helper: BaseViewHolder, item: ExchangeRecordBean) {
        helper.setText(R.id.mExchangeTimeTv, StringUtils.truncate(item.time.toString(), 10))
        helper.setText(R.id.mExchangeAmountTv, mContext.getString(R.string.loan_yuan_nbsp)+
                StringUtils.formatWithGrouping(item.money, 3))
        // downStatus 2 and 3 each have their own label and color. Every other value, including
        // unknown ones, falls to the exchanged label in color_E99900.
        when(item.downStatus){
            2 -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.remitted))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_31CE4F))
            }
            3 -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchange_fail))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.colorDarkGrey))
            }
            else -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchanged))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_E99900))
            }
        }
    }
}
