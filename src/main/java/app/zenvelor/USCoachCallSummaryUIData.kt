package app.zenvelor

import kotlinx.collections.immutable.ImmutableList

/**
 * UI data model used for rendering the Call Summary screen.
 *
 * @property id Identifier of the call summary.
 * @property title The display title.
 * @property sections The sections of the summary.
 */
data class USCoachCallSummaryUIData(
    val id: Long,
    val title: String,
    val sections: ImmutableList<CallSummarySection>
)
