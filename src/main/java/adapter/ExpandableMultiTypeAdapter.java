/*
 * Renders a two-level expandable list from MultiItemEntity items: ExpandableItemOne headers of
 * type 0 and ExpandableItemTwo rows of type 1, each type mapped to its own layout in the
 * constructor. Tapping a header expands or collapses its children through the base adapter's
 * expand and collapse. Each item's view type must come from its getItemType, because convert casts
 * the item according to that type.
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.klik.dana.cpt.cair.fbads.ids.R;
import com.belvovan.odan.utils.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import expandable.ExpandableItemOne;
import expandable.ExpandableItemTwo;

import java.util.List;

public class ExpandableMultiTypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what ExpandableItemOne and ExpandableItemTwo return from
     * getItemType, or a row gets the wrong layout and the cast in convert fails.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    public ExpandableMultiTypeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ONE, R.layout.item_expandable_one);
        addItemType(TYPE_TWO, R.layout.item_expandable_two);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_ONE:
                final ExpandableItemOne itemOne = (ExpandableItemOne) item;
                holder.setText(R.id.tv_amount_of_money, itemOne.getLabel());
                holder.setText(R.id.tv_money, "" + StringUtils.formatWithGrouping(itemOne.getAmount(), 3));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing an earlier header shifts the rows after
                        // it.
                        int pos = holder.getAdapterPosition();
                        // The same click collapses the row when isExpanded() is true and expands it
                        // otherwise.
                        if (itemOne.isExpanded()) {
                            //collapse
                            collapse(pos);
                        } else {
                            //expand
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_TWO:
                ExpandableItemTwo itemTwo = (ExpandableItemTwo) item;
                // Direction 1 shows a signed amount: flow type 1 shows "+" in colorExit and any
                // other flow type shows "-" in color_19ad69. Any other direction shows no sign, in
                // colorSix. The IDR label takes the same color as the amount.
                if (itemTwo.getDirection() == 1){
                    if (itemTwo.getFlowType() == 1) {
                        // Money is a string parsed with Integer.parseInt, so a non-numeric or
                        // out-of-range value throws NumberFormatException here.
                        holder.setText(R.id.tv_two_money, "+ " + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                        holder.setTextColor(R.id.tv_two_money,mContext.getResources().getColor(R.color.colorExit));
                        holder.setTextColor(R.id.tv_idr,mContext.getResources().getColor(R.color.colorExit));
                    } else {
                        holder.setText(R.id.tv_two_money, "- " + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                        holder.setTextColor(R.id.tv_two_money,mContext.getResources().getColor(R.color.color_19ad69));
                        holder.setTextColor(R.id.tv_idr,mContext.getResources().getColor(R.color.color_19ad69));
                    }
                }else{
                    holder.setText(R.id.tv_two_money, "" + StringUtils.formatWithGrouping(Integer.parseInt(itemTwo.getMoney()),3));
                    holder.setTextColor(R.id.tv_two_money,mContext.getResources().getColor(R.color.colorSix));
                    holder.setTextColor(R.id.tv_idr,mContext.getResources().getColor(R.color.colorSix));
                }

                holder.setText(R.id.tv_series_time, StringUtils.truncate(itemTwo.getTime(), 10));
                break;
            default:
                break;
        }
    }

}
