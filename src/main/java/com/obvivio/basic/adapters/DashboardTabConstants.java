/*
 * String resources for five dashboard tabs, indexed by tab position 0 to 4.
 */
package com.obvivio.basic.adapters;

import android.content.Context;
import com.obvivio.basic.R;


public class DashboardTabConstants {
    public static final int[] TITLE_RES_IDS = {
            R.string.first_tab_title,
            R.string.second_tab_title,
            R.string.third_tab_title,
            R.string.fourth_tab_title,
            R.string.fifth_tab_title
    };
    public static final int[] LABEL_RES_IDS = {
            R.string.first_tab_label,
            R.string.second_tab_label,
            R.string.third_tab_label,
            R.string.fourth_tab_label,
            R.string.fifth_tab_label
    };

    /**
     * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException; both arrays must keep the
     * same length and order.
     */
    public static String getTabTitle(Context context, int index) {
        return context.getString(TITLE_RES_IDS[index]);
    }

    public static int getTabLabelRes(int index) {
        return LABEL_RES_IDS[index];
    }
}
