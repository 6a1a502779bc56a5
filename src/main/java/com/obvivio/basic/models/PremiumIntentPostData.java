package com.obvivio.basic.models;

import ed.c;

/**
 * Request body that carries only the phone number, under the key phone_number.
 */
public class PremiumIntentPostData {

    @c("phone_number")
    private String phoneNumber;

    public PremiumIntentPostData(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
