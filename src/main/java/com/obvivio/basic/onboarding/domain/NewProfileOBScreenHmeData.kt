/*
 * EventPayload holding one screen name string, which Gson writes under
 * long_basic_info_screen_name.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileOBScreenHmeData(
    @SerializedName(value = "long_basic_info_screen_name")
    val screenName: String
) : EventPayload()
