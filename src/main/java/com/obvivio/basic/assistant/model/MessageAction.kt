/*
 * An action name with optional JSON parameters, used by extras and followups.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class MessageAction(
    @SerializedName("action") val action: String,
    @SerializedName("parameters") val parameters: JsonObject?
)
