/*
 * Reports the feature as enabled; isEnabled returns true unconditionally.
 */
package com.obvivio.basic.renmenex.presentation;

public final class RenmeNexFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
