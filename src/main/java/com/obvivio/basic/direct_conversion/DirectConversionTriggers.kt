package com.obvivio.basic.direct_conversion

import app.questionnaire.TriggerAction

/**
 * Decides whether a direct-conversion trigger (app launch, food log, workout log) is due: the
 * trigger needs an action to open and a positive count, the user's count of that event must have
 * reached it, and the trigger must not have fired at this count already (the dashboard stores the
 * count it fired at under the event's key).
 */
object DirectConversionTriggers {

    fun isTriggerEligible(triggerKey: String, trigger: TriggerAction?, currentCount: Int): Boolean {
        if (trigger == null || trigger.action.isNullOrEmpty() || trigger.count <= 0) {
            return false
        }
        if (currentCount < trigger.count) {
            return false
        }
        val lastTriggeredCount = DirectConversionPreferences.getInstance().getActionCount(triggerKey)
        return lastTriggeredCount < trigger.count
    }
}
