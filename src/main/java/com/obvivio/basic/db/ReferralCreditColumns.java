package com.obvivio.basic.db;

/** The columns of the referral credits table (ReferralCreditTable), read through LogProvider.REFERRAL_CREDITS_URI. */
public final class ReferralCreditColumns {

    public static final String ID = "_id";
    public static final String CREDIT_ID = "credit_id";
    public static final String REFEREE_USERNAME = "referee_username";
    public static final String CREDITS = "credits";
    public static final String DATE_AWARDED = "date_awarded";
    public static final String DESCRIPTION = "description";

    public static final String[] PROJECTION = {
            ID, CREDIT_ID, REFEREE_USERNAME, CREDITS, DATE_AWARDED, DESCRIPTION
    };

    private ReferralCreditColumns() {
    }
}
