package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;

import db.c_2;
import db.e_2;

import util.DisplayUtils;

public class PaymentProcessAdapter extends c_2<String, e_2> {
    public PaymentProcessAdapter() {
        super(R.layout.item_payment_process,null);
    }

    @Override
    protected void a(e_2 helper, String item) {
        helper.a(R.id.tv_number, "" + (helper.f() + 1));
        helper.a(R.id.tv_process_content, item);
        // The last row hides its line with GONE and uses a 20dp minimum height. The other rows
        // keep the line and use 50dp.
        if (helper.f() + 1 == a()) {
            helper.g(R.id.tv_bankLine).setVisibility(View.GONE);
            helper.g(R.id.tv_process_content).setMinimumHeight(DisplayUtils.dp2px(p, 20.0F));
        } else {
            helper.g(R.id.tv_bankLine).setVisibility(View.VISIBLE);
            helper.g(R.id.tv_process_content).setMinimumHeight(DisplayUtils.dp2px(p, 50.0F));
        }
    }
}
