/*
 * Top-level header item for ExpandableMultiTypeAdapter that holds a label and an integer amount
 * and owns ExpandableItemTwo children through AbstractExpandableItem. Its item type, TYPE_ONE,
 * selects the header layout and the matching cast in the adapter, and its level is 0.
 */
package expandable;

import adapter.ExpandableMultiTypeAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableItemOne extends AbstractExpandableItem<ExpandableItemTwo> implements MultiItemEntity {
    private String label;
    private int amount;

    public ExpandableItemOne() {
    }

    public  ExpandableItemOne(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public int getItemType() {
        return ExpandableMultiTypeAdapter.TYPE_ONE;
    }

    @Override
    public int getLevel() {
        return 0;
    }

}
