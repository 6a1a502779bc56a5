/*
 * Gson model of a map from string keys to Long values, starting empty, alongside a private Long
 * duration field.
 */
package com.obvivio.basic.intercom.funnel.data.model

import com.google.gson.annotations.SerializedName

class InvalidFunnelData {

    @SerializedName("invalid_funnel")
    var invalidFunnel: HashMap<String, Long> = HashMap(0)

    @SerializedName("fab_hide_duration_from_last_call")
    private var fabHideDurationFromLastCall: Long = 0L
}
