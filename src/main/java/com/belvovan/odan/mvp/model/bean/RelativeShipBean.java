/*
 * Id and name pair; the name is exposed only through getPickerViewText, and there is no getName.
 */
package com.belvovan.odan.mvp.model.bean;

public class RelativeShipBean {
    private int id;
    private String name;

    public RelativeShipBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getPickerViewText() {
        return name;
    }
}
