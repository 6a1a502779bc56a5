// Part of the Google Fit stand-in (see Fitness.java): the status code a read answers with when the
// account has not granted the Fit scopes.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class FitnessStatusCodes extends CommonStatusCodes {
    public static final int NEEDS_OAUTH_PERMISSIONS = 5000;

    private FitnessStatusCodes() {
    }
}
