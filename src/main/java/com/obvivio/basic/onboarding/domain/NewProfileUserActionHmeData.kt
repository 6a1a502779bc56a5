/*
 * EventPayload with one string; although the property is named screenName, Gson writes it under
 * long_basic_info_user_actions.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileUserActionHmeData(
    @SerializedName(value = "long_basic_info_user_actions")
    val screenName: String
) : EventPayload()
