package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

class WeightLogChallenge {

    @c("dialog_msg")
    var dialogMsg: String? = null

    /**
     * isSubmitted defaults to true, not false, when the key is missing.
     */
    @c("is_submitted")
    var isSubmitted: Boolean? = true
}
