package adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.TrabsferBean;
import com.belvovan.odan.widget.expandablelayout.ExpandableLayout;

import db.c_2;
import db.e_2;

import java.util.List;

public class BankProcessAdapter extends c_2<TrabsferBean, e_2>{
    public BankProcessAdapter() {
        super(R.layout.item_bank_process,null);
    }

    /**
     * Each bind builds a new body adapter and a new open/close listener for this row.
     */
    @Override
    protected void a(e_2 helper, TrabsferBean item) {

        helper.a(R.id.bank_title, item.getTitle());

        //Body
        RecyclerView bodyRecyclerView = helper.g(R.id.rv_bank_process_body);
        // Nested scrolling is off, so the inner list scrolls with the outer one.
        bodyRecyclerView.setNestedScrollingEnabled(false);
        // Touch focus is turned off before requestFocus is called.
        bodyRecyclerView.setFocusableInTouchMode(false);
        bodyRecyclerView.requestFocus();
        bodyRecyclerView.setLayoutManager(new LinearLayoutManager(p, LinearLayoutManager.VERTICAL, false));
        BankProcessBodyAdapter adapter = new BankProcessBodyAdapter();
        bodyRecyclerView.setAdapter(adapter);
        List<String> list = item.getContent();
        adapter.a(list);

        ExpandableLayout expandableLayout = helper.g(R.id.expand_Layout);
        ImageView ivArrow = helper.g(R.id.iv_bank_arrow);
        // The arrow image changes only when the open state fires, not at bind time.
        expandableLayout.setOnIsOpenedListener(isOpened -> updateArrow(ivArrow, isOpened));
    }

    /**
     * Opened shows arrow_down; closed shows arrow_left.
     */
    private static void updateArrow(ImageView ivArrow, boolean isOpened) {
        if (isOpened) {
            ivArrow.setImageResource(R.mipmap.arrow_down);
        } else {
            ivArrow.setImageResource(R.mipmap.arrow_left);
        }
    }
}
