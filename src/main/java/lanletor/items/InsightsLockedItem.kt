/*
 * A LanleTorItem row holding only a group id and ActionCardParameters.
 */
package lanletor.items

import app.insights.card.ActionCardParameters

data class InsightsLockedItem(
    override val groupId: Int,
    val summaryCardParameters : ActionCardParameters
) : LanleTorItem()
