/*
 * Describes one selectable medical condition by its display name, tag and selection flag.
 */
package app.welcome

data class MedicalConditionSelection(
    val displayName: String,
    val tag: String,
    val selected: Boolean
) {
    /**
     * Case-sensitive: only the exact tag "none" counts, so "None" would not.
     */
    val isNone: Boolean
        get() = tag == "none"
}
