/*
 * Holds referral point figures as strings and exposes them as ints, parsing on every getter call.
 */
package com.obvivio.basic.rest.models.points;

public class CorporateReferralData {
    String referral_points, max_points, earned_points;

    public int getEarnedPoints() {
        // Integer.parseInt turns "12" into 12 and throws NumberFormatException for null or
        // non-numeric text; the same holds for the other two getters.
        return Integer.parseInt(earned_points);
    }

    public int getMaxPoints() {
        return Integer.parseInt(max_points);
    }

    public int getReferralPoints() {
        return Integer.parseInt(referral_points);
    }

}
