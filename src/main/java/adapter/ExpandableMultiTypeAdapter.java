package adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.utils.StringUtils;

import db.b_2;
import db.e_2;

import expandable.ExpandableItemOne;
import expandable.ExpandableItemTwo;

import java.util.List;

/**
 * The item-type values must match what the entities return: ExpandableItemOne returns 0 and
 * ExpandableItemTwo returns 1.
 */
public class ExpandableMultiTypeAdapter extends b_2<MultiItemEntity, e_2> {

    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    public ExpandableMultiTypeAdapter(List<MultiItemEntity> data) {
        // Each type is mapped to its layout right after the data is passed to the parent.
        super(data);
        e(TYPE_ONE, R.layout.item_expandable_one);
        e(TYPE_TWO, R.layout.item_expandable_two);
    }

    @Override
    protected void a(e_2 holder, MultiItemEntity item) {
        switch (holder.i()) {
            case TYPE_ONE:
                final ExpandableItemOne itemOne = (ExpandableItemOne) item;
                holder.a(R.id.tv_amount_of_money, itemOne.getLabel());
                // The level-one amount is grouped without dividing by 100.
                holder.a(R.id.tv_money, "" + StringUtils.formatWithGrouping(itemOne.getAmount(), 3));
                holder.a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound.
                        int pos = holder.f();
                        // The same click collapses the row when F_() is true and expands it
                        // otherwise.
                        if (itemOne.F_()) {
                            //collapse
                            s(pos);
                        } else {
                            //expand
                            r(pos);
                        }
                    }
                });
                break;
            case TYPE_TWO:
                ExpandableItemTwo itemTwo = (ExpandableItemTwo) item;
                // Only direction 1 gets a sign and colour. Any other direction shows the bare
                // number in colorSix.
                if (itemTwo.getDirection() == 1){
                    if (itemTwo.getFlowType() == 1) {
                        // Integer.parseInt throws NumberFormatException for null, empty or
                        // non-integer money, such as "12.5".
                        holder.a(R.id.tv_two_money, "+ " + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                        holder.f(R.id.tv_two_money,p.getResources().getColor(R.color.colorExit));
                        holder.f(R.id.tv_idr,p.getResources().getColor(R.color.colorExit));
                    } else {
                        holder.a(R.id.tv_two_money, "- " + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                        holder.f(R.id.tv_two_money,p.getResources().getColor(R.color.color_19ad69));
                        holder.f(R.id.tv_idr,p.getResources().getColor(R.color.color_19ad69));
                    }
                }else{
                    holder.a(R.id.tv_two_money, "" + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                    holder.f(R.id.tv_two_money,p.getResources().getColor(R.color.colorSix));
                    holder.f(R.id.tv_idr,p.getResources().getColor(R.color.colorSix));
                }

                // The time is cut to 10 characters by StringUtils.truncate.
                holder.a(R.id.tv_series_time, StringUtils.truncate(itemTwo.getTime(), 10));
                break;
            // Unknown item types bind nothing.
            default:
                break;
        }
    }

}
