/*
 * Pairs an action string with an optional date string, both kept private.
 */
package workout

internal class ActionWithDate(
    private val action: String,
    private val dateString: String?,
)
