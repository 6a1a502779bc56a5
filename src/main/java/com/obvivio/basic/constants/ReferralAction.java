package com.obvivio.basic.constants;

/** What a referral credits request does: add credits for a code, check a code, or list the user's credits. */
public enum ReferralAction {
    ADD_CREDITS,
    VALIDATE_REFERRAL_CODE,
    GET_LIST_OF_CREDITS
}
