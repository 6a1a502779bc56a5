/*
 * Holds a string key constant for the last feed layout collapsed state and one shared instance.
 */
package com.obvivio.basic.utils;

public final class LastSyncUtils {

    private LastSyncUtils() {
    }

    public static final String KEY_LAST_FEED_LAYOUT_COLLAPSED = "key_last_feed_layout_collapsed";
    public static final LastSyncUtils INSTANCE = new LastSyncUtils();
}
