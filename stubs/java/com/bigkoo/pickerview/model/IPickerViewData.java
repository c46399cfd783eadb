// Stand-in for Android-PickerView 3.2.x (com.bigkoo.pickerview, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
