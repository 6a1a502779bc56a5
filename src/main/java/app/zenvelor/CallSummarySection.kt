package app.zenvelor

import kotlinx.collections.immutable.ImmutableList

/**
 * UI data model for a single section of a call summary.
 *
 * @property title The header of the section.
 * @property iconUrl The URL for the icon associated with the section.
 * @property points The points listed under the header.
 */
data class CallSummarySection(
    val title: String,
    val iconUrl: String,
    val points: ImmutableList<String>
)
