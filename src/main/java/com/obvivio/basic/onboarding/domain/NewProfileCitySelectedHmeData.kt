/*
 * EventPayload holding one city name string, which Gson writes under the key city_selected.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileCitySelectedHmeData(
    @SerializedName(value = "city_selected")
    val cityName : String
) : EventPayload()
