package adapter;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.Items;
import com.belvovan.odan.utils.StringUtils;

import db.c_2;
import db.e_2;

public class LateFeeAdapter extends c_2<Items, e_2> {
    public LateFeeAdapter() {
        super(R.layout.item_late_fee,null);
    }

    /**
     * Only type 1 gets "+" and colorExit. Every other type, 0 included, gets "-" and green.
     */
    @Override
    protected void a(e_2 helper, Items item) {
        //时间
        helper.a(R.id.tv_latefee_time, StringUtils.truncate(item.getCreate_time(), 10));
        //金额
        if (item.getType() == 1) {
            // The stored money is divided by 100 and then grouped in threes. For example, 150000
            // is shown as 1500 with grouping.
            helper.a(R.id.tv_latefee_money,
                    "+" + StringUtils.formatWithGrouping(item.getMoney() / 100, 3));
            helper.f(R.id.tv_latefee_money, p.getResources().getColor(R.color.colorExit));
            helper.f(R.id.tv_latefee_money_idr, p.getResources().getColor(R.color.colorExit));
        } else {
            helper.a(R.id.tv_latefee_money,
                    "-" + StringUtils.formatWithGrouping(item.getMoney() / 100, 3));
            helper.f(R.id.tv_latefee_money, p.getResources().getColor(R.color.color_19ad69));
            helper.f(R.id.tv_latefee_money_idr, p.getResources().getColor(R.color.color_19ad69));
        }
        //线
        helper.c(R.id.view_latefee ,helper.e() != 0);
    }
}
