package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c

/**
 * Entity is non-null here, so callers may pass Entity.getEmpty() when none exists.
 */
class SelectedOption(
        @c("intent")
        var intent: String?,
        @c("entity")
        var entity: Entity)
