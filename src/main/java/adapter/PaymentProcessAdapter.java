/*
 * Shows payment steps as numbered rows with a connector line between them, in the same way as the
 * bank process body list.
 */
package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.belvovan.odan.utils.DisplayUtils;

public class PaymentProcessAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PaymentProcessAdapter() {
        super(R.layout.item_payment_process,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_number, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_process_content, item);
        // The last row drops its line with GONE, which frees its space, and its content gets a
        // minimum height of 20 instead of 50 through DisplayUtils.dp2px; with four steps, that row
        // is at position 3.
        if (helper.getAdapterPosition() + 1 == getItemCount()) {
            helper.getView(R.id.tv_bankLine).setVisibility(View.GONE);
            helper.getView(R.id.tv_process_content).setMinimumHeight(DisplayUtils.dp2px(mContext, 20.0F));
        } else {
            helper.getView(R.id.tv_bankLine).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_process_content).setMinimumHeight(DisplayUtils.dp2px(mContext, 50.0F));
        }
    }
}
