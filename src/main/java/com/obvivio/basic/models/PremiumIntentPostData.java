/*
 * Carries a phone number that Gson writes under the key "phone_number".
 */
package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

public class PremiumIntentPostData {

    @SerializedName("phone_number")
    private String phoneNumber;

    public PremiumIntentPostData(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
