package adapter;

import android.view.View;

import com.klik.dana.cpt.cair.fbads.ids.R;

import db.c_2;
import db.e_2;

public class BankProcessBodyAdapter extends c_2<String, e_2> {
    public BankProcessBodyAdapter() {
        super(R.layout.item_bank_process_body,null);
    }

    @Override
    protected void a(e_2 helper, String item) {
        // The row number is helper.f() + 1, so a value of 0 shows as "1".
        helper.a(R.id.tv_number, "" + (helper.f() + 1));
        helper.a(R.id.tv_process_content, item);
        // INVISIBLE, unlike GONE in PaymentProcessAdapter, keeps the line's space in the layout.
        if (helper.f() + 1 == a()) {
            helper.g(R.id.tv_bankLine).setVisibility(View.INVISIBLE);
        } else {
            helper.g(R.id.tv_bankLine).setVisibility(View.VISIBLE);
        }
    }
}
