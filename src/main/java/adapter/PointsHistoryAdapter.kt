package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.klik.dana.cpt.cair.fbads.ids.R
import com.belvovan.odan.mvp.model.bean.Items4
import com.belvovan.odan.utils.StringUtils

class PointsHistoryAdapter(datas: MutableList<Items4>): BaseQuickAdapter<Items4, BaseViewHolder>(R.layout.item_points_exchange_history,datas) {
    override fun convert(helper: BaseViewHolder, item: Items4) {
        helper.a(R.id.mExchangeTimeTv, StringUtils.truncate(item.time.toString(), 10))
        // The currency label string comes before the grouped money value.
        helper.a(R.id.mExchangeAmountTv, mContext.getString(R.string.loan_yuan_nbsp)+
                StringUtils.formatWithGrouping(item.money, 3))
        // Only downStatus 2 and 3 get their own text and colour; every other value, unknown ones
        // included, shows as exchanged in the amber colour.
        when(item.downStatus){
            2 -> {
                helper.a(R.id.mExchangePointsStatusTv, mContext.getString(R.string.remitted))
                helper.f(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_31CE4F))
            }
            3 -> {
                helper.a(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchange_fail))
                helper.f(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.colorDarkGrey))
            }
            else -> {
                helper.a(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchanged))
                helper.f(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_E99900))
            }
        }
    }
}
