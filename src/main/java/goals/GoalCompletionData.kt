/*
 * Value pair of a title and an optional follow-up icon string.
 */
package goals

data class GoalCompletionData(val title: String, val followUpIcon: String?)
