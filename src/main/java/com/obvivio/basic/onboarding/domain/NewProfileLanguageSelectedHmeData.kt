/*
 * EventPayload pairing an action string with a language string, serialized as
 * long_basic_info_user_actions and clicked_to_add_language; other payloads reuse the action key.
 */
package com.obvivio.basic.onboarding.domain

import androidx.annotation.Keep
import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

@Keep
class NewProfileLanguageSelectedHmeData(
    @SerializedName(value = "long_basic_info_user_actions")
    val action: String,

    @SerializedName(value = "clicked_to_add_language")
    val language: String
) : EventPayload()
