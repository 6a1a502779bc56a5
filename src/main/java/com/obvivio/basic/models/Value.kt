/*
 * Adds appsflyerId, keyed by VALUE_APPS_FLYER_ID, defaulting to empty.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class Value(
    @SerializedName(VALUE_APPS_FLYER_ID)
    var appsflyerId: String? = ""
) : BaseValue()
