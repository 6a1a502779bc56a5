/*
 * Follow-up settings; only isEnabled is required, the rest default.
 */
package goals

data class GoalFollowUpData(
    val isEnabled: Boolean,
    val title: String? = null,
    val isToShowOb: Boolean = false,
    val followUpIcon: String? = null
)
