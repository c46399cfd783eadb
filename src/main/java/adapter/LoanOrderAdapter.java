/*
 * Binds loan orders as rows showing the requested amount, the application and repayment dates, and
 * a status badge whose text, background and color come from the loan status code. A click on the
 * row container reports the loan id to the listener set through setListener, if there is one. The
 * listener is read when the click happens, so it can be set or replaced after rows are bound.
 */
package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean;
import com.belvovan.odan.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LoanOrderAdapter extends BaseQuickAdapter<LoanListResponseBean, BaseViewHolder> {
    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private OnLoanClickListener listener;

    /**
     * Callback for row clicks that receives the clicked loan's id.
     */
    public interface OnLoanClickListener{
        public void onLoanClick(int loanId);
    }

    public LoanOrderAdapter() {
        super(R.layout.item_loan_order, null);
    }

    public void setListener(OnLoanClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanListResponseBean item) {
        // The requested money is divided by 100 before grouping, so a stored 500000 is formatted
        // as 5000.
        helper.setText(R.id.tv_loan_money,
                StringUtils.formatWithGrouping(item.getReqMoney() / 100, 3));
        helper.setText(R.id.tv_apply_date, StringUtils.truncate(item.getReqTime(), 10));
        helper.setText(R.id.tv_reapyment_date, StringUtils.truncate(item.getEndTime(), 10));

        //状态
        switch (item.getLoanStatus()) {
            // Codes 2 and 4 show the same loan_in badge, 3 shows loan_secured with the same style,
            // 5 uses colorDarkGrey, 6 shows the overdue badge in colorExit, 0 shows the audit
            // badge and 1 shows the failure badge in colorSix. Codes outside 0 to 6 match no case,
            // so the badge keeps whatever the recycled view last showed.
            case 2://放款中
                helper.setText(R.id.tv_order_staus, R.string.loan_in);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.color_19ad69));
                break;
            case 3://已担保
                helper.setText(R.id.tv_order_staus, R.string.loan_secured);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.color_19ad69));
                break;
            case 4:
                helper.setText(R.id.tv_order_staus, R.string.loan_in);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.color_19ad69));
                break;
            case 5://正常结束
                helper.setText(R.id.tv_order_staus, R.string.loan_normal_end);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_fail_end);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.colorDarkGrey));
                break;
            case 6://逾期中
                helper.setText(R.id.tv_order_staus, R.string.loan_overdue);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_overdue);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.colorExit));
                break;
            case 0://审核中
                helper.setText(R.id.tv_order_staus, R.string.loan_in_audit);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_examine);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.color_4c9eff));
                break;
            case 1://审核未通过
                helper.setText(R.id.tv_order_staus, R.string.loan_failure);
                helper.setBackgroundRes(R.id.tv_order_staus, R.drawable.loan_fail_end);
                helper.setTextColor(R.id.tv_order_staus,
                        mContext.getResources().getColor(R.color.colorSix));
                break;
        }
        // The repayment date is shown in colorExit only for status 6, the overdue case; every
        // other status uses colorSix.
        helper.setTextColor(R.id.tv_reapyment_date,
                mContext.getResources().getColor(item.getLoanStatus() != 6 ? R.color.colorSix : R.color.colorExit));
        // A new listener is set on every bind, so a recycled row reports the id of the item it
        // shows now.
        helper.getView(R.id.ll_loanorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onLoanClick(item.getLoanId());
                }
            }
        });
    }

}
