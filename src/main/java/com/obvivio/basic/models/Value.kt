package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * The JSON key is VALUE_APPS_FLYER_ID, and the field defaults to an empty string.
 */
class Value(
    @c(VALUE_APPS_FLYER_ID)
    var appsflyerId: String? = ""
) : BaseValue()
