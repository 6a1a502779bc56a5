/*
 * Holds experts that Gson reads from experts_info; the list stays null, not empty, when that key
 * is absent.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.google.gson.annotations.SerializedName

class BotPelmeTorData : BaseAVHData {
    @SerializedName("experts_info")
    var expertsInfo: MutableList<ExpertMinimalInfo>? = null
}
