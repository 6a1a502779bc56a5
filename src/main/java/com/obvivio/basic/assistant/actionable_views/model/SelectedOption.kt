/*
 * Pairs a nullable intent with a non-null entity under the JSON keys intent and entity.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class SelectedOption(
        @SerializedName("intent")
        var intent: String?,
        @SerializedName("entity")
        var entity: Entity)
