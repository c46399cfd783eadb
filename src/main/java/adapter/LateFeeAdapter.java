/*
 * Lists late fee records, each row showing a date, a signed amount colored by type, and a
 * separator line that is hidden on the first row (layout position 0) and shown on every later one.
 */
package adapter;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.LateFeeBean;
import com.belvovan.odan.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LateFeeAdapter extends BaseQuickAdapter<LateFeeBean, BaseViewHolder> {
    public LateFeeAdapter() {
        super(R.layout.item_late_fee,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, LateFeeBean item) {
        //时间
        helper.setText(R.id.tv_latefee_time, StringUtils.truncate(item.getCreate_time(), 10));
        //金额
        if (item.getType() == 1) {
            // Type 1 shows "+" in colorExit and every other type shows "-" in color_19ad69,
            // applied to both the amount and its IDR label. The stored money is divided by 100
            // before formatting, so 150000 is passed on as 1500.
            helper.setText(R.id.tv_latefee_money,
                    "+" + StringUtils.formatWithGrouping(item.getMoney() / 100, 3));
            helper.setTextColor(R.id.tv_latefee_money, mContext.getResources().getColor(R.color.colorExit));
            helper.setTextColor(R.id.tv_latefee_money_idr, mContext.getResources().getColor(R.color.colorExit));
        } else {
            helper.setText(R.id.tv_latefee_money,
                    "-" + StringUtils.formatWithGrouping(item.getMoney() / 100, 3));
            helper.setTextColor(R.id.tv_latefee_money, mContext.getResources().getColor(R.color.color_19ad69));
            helper.setTextColor(R.id.tv_latefee_money_idr, mContext.getResources().getColor(R.color.color_19ad69));
        }
        //线
        helper.setVisible(R.id.view_latefee ,helper.getLayoutPosition() != 0);
    }
}
