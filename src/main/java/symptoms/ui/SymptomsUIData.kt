/*
 * Carries an immutable list of symptoms for display, each with an optional icon URL.
 */
package symptoms.ui

import kotlinx.collections.immutable.ImmutableList

data class SymptomsUIData(
    val data: ImmutableList<Symptom>,
) {
    data class Symptom(
        val id: Int,
        val name: String,
        val iconUrl: String?,
    )
}
