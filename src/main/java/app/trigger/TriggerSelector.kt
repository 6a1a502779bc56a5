/*
 * Chooses which trigger entry applies and whether the counts allow a splash. selectTriggerData
 * walks the list in order and returns the first entry with positive frequency whose validations
 * are absent or pass. passesValidations looks only at the first Validation: if it lists sources,
 * the user's source, or "5" when none is known, must be among them, and all its rules must pass.
 */
package app.trigger

import androidx.compose.runtime.internal.StabilityInferred
import app.template.UserValidationChecker
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.UserValidationData
import com.obvivio.basic.utils.UIUtils
import splashtriggermodel.TriggerConfig

@StabilityInferred(parameters = 1)
object TriggerSelector {

    private fun passesValidations(validations: List<TriggerConfig.Validation>): Boolean {
        // An empty list fails here, but selectTriggerData never passes one.
        if (validations.size > 0) {
            val validation = validations[0]
            val sources: List<String>? = validation.sources
            if (sources != null && !sources.isEmpty()) {
                val userSource =
                    ObvivioApp.getInstance().getProfile().getUserSource() ?: "5"
                if (!sources.contains(userSource)) {
                    return false
                }
            }

            val rules: List<UserValidationData>? = validation.rules
            // A first validation without rules fails outright, even when its sources matched.
            if (rules == null) {
                return false
            }

            if (!UserValidationChecker.areAllValid(rules)) {
                return false
            }
            return true
        }
        return false
    }

    fun selectTriggerData(triggerDataList: List<TriggerConfig.TriggerData>): TriggerConfig.TriggerData? {
        for (triggerData in triggerDataList) {
            val currentFrequency = triggerData.frequency
            if (currentFrequency > 0) {
                val validations = triggerData.validations
                if (!validations.isNullOrEmpty() && !passesValidations(validations)) {
                    continue
                }
                return triggerData
            }
        }
        return null
    }

    /**
     * Delegates the count-based decision unchanged to UIUtils.
     */
    fun shouldShowSplash(
        triggerEventSplashCount: Int,
        frequency: Int,
        triggerEventLogCount: Int
    ): Boolean {
        return UIUtils.shouldShowSplashBasedOnCount(
            triggerEventSplashCount,
            frequency,
            triggerEventLogCount
        )
    }
}
