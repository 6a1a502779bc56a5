/*
 * Gson model for the hme_event JSON object, holding a name, parameter and value string, each null
 * when its key is missing.
 */
package com.obvivio.nativeselling.data

import com.google.gson.annotations.SerializedName

data class HmeEvent(
    @SerializedName("hme_event_name")
    val hmeEventName: String? = null,
    @SerializedName("hme_event_param")
    val hmeEventParam: String? = null,
    @SerializedName("hme_event_value")
    val hmeEventValue: String? = null
)
