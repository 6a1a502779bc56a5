package com.obvivio.basic.assistant.actionable_views.model

import ed.c

/**
 * Entity is non-null here, so callers may pass Entity.getEmpty() when none exists.
 */
class SelectedOption(
        @c("intent")
        var intent: String?,
        @c("entity")
        var entity: Entity)
