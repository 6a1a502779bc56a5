/*
 * Holds the JSON "success" flag, which stays false when absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class InternalPaymentResponse {

    @SerializedName("success")
    var isSuccess: Boolean = false

}
