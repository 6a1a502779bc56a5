package com.obvivio.basic.models

import ed.c

class WeightLogChallenge {

    @c("dialog_msg")
    var dialogMsg: String? = null

    /**
     * isSubmitted defaults to true, not false, when the key is missing.
     */
    @c("is_submitted")
    var isSubmitted: Boolean? = true
}
