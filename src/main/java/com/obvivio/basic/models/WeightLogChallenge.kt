/*
 * Gson model of a dialog message and a submitted flag, which stays true when absent.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class WeightLogChallenge {

    @SerializedName("dialog_msg")
    var dialogMsg: String? = null

    @SerializedName("is_submitted")
    var isSubmitted: Boolean? = true
}
