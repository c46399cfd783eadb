package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.LoanListResponseBean;
import com.belvovan.odan.utils.StringUtils;

import db.c_2;
import db.e_2;

/**
 * One row per loan. The status code picks the label, background and colour.
 */
public class LoanOrderAdapter extends c_2<LoanListResponseBean, e_2> {
    private OnLoanClickListener listener;

    public interface OnLoanClickListener{
        public void onLoanClick(int loanId);
    }

    public LoanOrderAdapter() {
        super(R.layout.item_loan_order, null);
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect.
     */
    public void setListener(OnLoanClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void a(e_2 helper, LoanListResponseBean item) {
        // Amount shown is getReqMoney() / 100, grouped in threes.
        helper.a(R.id.tv_loan_money,
                StringUtils.formatWithGrouping(item.getReqMoney() / 100, 3));
        helper.a(R.id.tv_apply_date, StringUtils.truncate(item.getReqTime(), 10));
        helper.a(R.id.tv_reapyment_date, StringUtils.truncate(item.getEndTime(), 10));

        //状态
        switch (item.getLoanStatus()) {
            // Statuses 2 and 4 render identically: loan_in, loan_secured background, green text.
            case 2://放款中
                helper.b(R.id.tv_order_staus, R.string.loan_in);
                helper.e(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.color_19ad69));
                break;
            case 3://已担保
                helper.b(R.id.tv_order_staus, R.string.loan_secured);
                helper.e(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.color_19ad69));
                break;
            case 4:
                helper.b(R.id.tv_order_staus, R.string.loan_in);
                helper.e(R.id.tv_order_staus, R.drawable.loan_secured);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.color_19ad69));
                break;
            // Normal end shares the loan_fail_end background with status 1 but uses colorDarkGrey.
            case 5://正常结束
                helper.b(R.id.tv_order_staus, R.string.loan_normal_end);
                helper.e(R.id.tv_order_staus, R.drawable.loan_fail_end);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.colorDarkGrey));
                break;
            case 6://逾期中
                helper.b(R.id.tv_order_staus, R.string.loan_overdue);
                helper.e(R.id.tv_order_staus, R.drawable.loan_overdue);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.colorExit));
                break;
            case 0://审核中
                helper.b(R.id.tv_order_staus, R.string.loan_in_audit);
                helper.e(R.id.tv_order_staus, R.drawable.loan_examine);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.color_4c9eff));
                break;
            case 1://审核未通过
                helper.b(R.id.tv_order_staus, R.string.loan_failure);
                helper.e(R.id.tv_order_staus, R.drawable.loan_fail_end);
                helper.f(R.id.tv_order_staus,
                        p.getResources().getColor(R.color.colorSix));
                break;
        }
        // The repayment date uses colorExit only for status 6 (overdue) and colorSix otherwise.
        helper.f(R.id.tv_reapyment_date,
                p.getResources().getColor(item.getLoanStatus() != 6 ? R.color.colorSix : R.color.colorExit));
        // The click listener is replaced on each bind and passes this item's loan id.
        helper.g(R.id.ll_loanorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener has been set.
                if (listener != null){
                    listener.onLoanClick(item.getLoanId());
                }
            }
        });
    }

}
