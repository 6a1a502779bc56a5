/*
 * Wraps a list of cards together with a status node; the accessors carry Gson @SerializedName
 * names, while @IgnoreExtraProperties is the Firebase annotation for skipping unknown keys.
 */
package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.firebase.database.IgnoreExtraProperties

@Keep
@IgnoreExtraProperties
class SpotLightData {

    @get:SerializedName("cards")
    @set:SerializedName("cards")
    var cards: List<SpotLightCardData>? = emptyList()

    @get:SerializedName("status")
    @set:SerializedName("status")
    var status: Status? = null
}
