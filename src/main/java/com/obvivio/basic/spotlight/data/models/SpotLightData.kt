package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c
import com.google.firebase.database.IgnoreExtraProperties as e_2

@Keep
@e_2
class SpotLightData {

    /**
     * Uses a different mapping annotation than the other models; the keys still match the stored
     * names.
     */
    @get:c("cards")
    @set:c("cards")
    var cards: List<SpotLightCardData>? = emptyList()

    @get:c("status")
    @set:c("status")
    var status: Status? = null
}
