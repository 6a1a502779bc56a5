package com.obvivio.basic.utils;

import android.content.Context;

import com.obvivio.base.utils.CleverTapUtils2;

/**
 * The older screens' analytics form: an event of a category, with its action and label (the
 * payment modes list's "payment", "payment initiated", "paytm"). Sent as the category's event with
 * the action as its parameter and the label as its value.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(Context context, String category, String action, String label) {
        CleverTapUtils2.sendEventWithExtra(category, action, label);
    }
}
