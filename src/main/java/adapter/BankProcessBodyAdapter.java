/*
 * Shows a list of text steps as numbered rows, with a connector line after every row except the
 * last.
 */
package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BankProcessBodyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BankProcessBodyAdapter() {
        super(R.layout.item_bank_process_body,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row number is helper.getAdapterPosition() + 1, so a value of 0 shows as "1".
        helper.setText(R.id.tv_number, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_process_content, item);
        // For three steps, the row at position 2 gives 2 + 1 == 3, so its line goes INVISIBLE and
        // still keeps its space; rows 0 and 1 show the line.
        if (helper.getAdapterPosition() + 1 == getItemCount()) {
            helper.getView(R.id.tv_bankLine).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_bankLine).setVisibility(View.VISIBLE);
        }
    }
}
