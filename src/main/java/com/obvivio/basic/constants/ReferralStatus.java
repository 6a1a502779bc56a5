package com.obvivio.basic.constants;

/** Whether the server took a referral code as valid. */
public enum ReferralStatus {
    VALID,
    INVALID
}
