/*
 * Child row item for ExpandableMultiTypeAdapter that holds a time string, an amount kept as a
 * string, a flow type and a direction. It reports TYPE_TWO as its item type and level 1, one level
 * below ExpandableItemOne.
 */
package expandable;

import adapter.ExpandableMultiTypeAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableItemTwo extends AbstractExpandableItem implements MultiItemEntity {
    private String time;
    /**
     * The adapter parses this with Integer.parseInt, so it must hold only digits, optionally with
     * a leading sign, and stay within int range.
     */
    private String money;
    private int flowType;
    /**
     * Only direction 1 makes the adapter show a sign, and flowType then picks which sign.
     */
    private int direction;

    public ExpandableItemTwo() {
    }

    public ExpandableItemTwo(String time, String money,int flowType,int direction) {
        this.time = time;
        this.money = money;
        this.flowType = flowType;
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public int getItemType() {
        return ExpandableMultiTypeAdapter.TYPE_TWO;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
