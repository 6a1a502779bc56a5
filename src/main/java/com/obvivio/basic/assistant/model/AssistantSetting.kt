/*
 * Gson model with one private count, which is 0 when the key is absent.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantSetting {
    @SerializedName("min_expert_count")
    private var minExpertCount: Int = 0
}
