/*
 * Binds each bank entry as a row with a title, a nested vertical list of text steps shown through
 * BankProcessBodyAdapter, and an expandable section whose open state drives an arrow icon. Every
 * bind builds a fresh body adapter and layout manager for the nested RecyclerView and hands it the
 * item's content list.
 */
package adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.mvp.model.bean.TrabsferBean;
import com.belvovan.odan.widget.expandablelayout.ExpandableLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankProcessAdapter extends BaseQuickAdapter<TrabsferBean, BaseViewHolder>{
    public BankProcessAdapter() {
        super(R.layout.item_bank_process,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrabsferBean item) {

        helper.setText(R.id.bank_title, item.getTitle());

        //Body
        RecyclerView bodyRecyclerView = helper.getView(R.id.rv_bank_process_body);
        // With nested scrolling off, the inner list does not pass nested scroll events up to its
        // scrolling parent.
        bodyRecyclerView.setNestedScrollingEnabled(false);
        bodyRecyclerView.setFocusableInTouchMode(false);
        bodyRecyclerView.requestFocus();
        bodyRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        BankProcessBodyAdapter adapter = new BankProcessBodyAdapter();
        bodyRecyclerView.setAdapter(adapter);
        List<String> list = item.getContent();
        adapter.setNewData(list);

        ExpandableLayout expandableLayout = helper.getView(R.id.expand_Layout);
        ImageView ivArrow = helper.getView(R.id.iv_bank_arrow);
        // The icon changes only when the layout reports a change: open shows arrow_down, closed
        // shows arrow_left.
        expandableLayout.setOnIsOpenedListener(isOpened -> updateArrow(ivArrow, isOpened));
    }

    private static void updateArrow(ImageView ivArrow, boolean isOpened) {
        if (isOpened) {
            ivArrow.setImageResource(R.mipmap.arrow_down);
        } else {
            ivArrow.setImageResource(R.mipmap.arrow_left);
        }
    }
}
