/*
 * Reads the is_verified key into a flag, which stays false when the key is absent.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class IsVerifiedResponse {
    @SerializedName("is_verified")
    boolean isVerified;

    public boolean isVerified() {
        return isVerified;
    }
}
