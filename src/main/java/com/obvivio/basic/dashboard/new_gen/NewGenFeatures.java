package com.obvivio.basic.dashboard.new_gen;

public final class NewGenFeatures {

    /**
     * Whether the new-gen dashboard may be shown; always true.
     */
    public static boolean isNewGenEnabled() {
        // The value is constant, so every check on this flag takes the enabled path.
        return true;
    }
}
