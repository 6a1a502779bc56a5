/*
 * Stand-in for the QN body scale SDK's com.qn.device.out.QNScaleData: one finished measurement as
 * the list of its measured items (item type and value, QNScaleItemData). No scale can be reached in
 * this build (see QNBleApi). Not the maker's code.
 */
package com.qn.device.out;

import java.util.ArrayList;
import java.util.List;

public class QNScaleData {

    private final List<QNScaleItemData> scaleItems = new ArrayList<>();

    public QNScaleData(List<QNScaleItemData> items) {
        if (items != null) {
            scaleItems.addAll(items);
        }
    }

    /** The measured items, in the order the scale reported them. */
    public List<QNScaleItemData> getScaleItems() {
        return scaleItems;
    }
}
