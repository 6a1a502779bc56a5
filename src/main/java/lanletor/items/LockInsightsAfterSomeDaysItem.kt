/*
 * A LanleTorItem row pairing a group id with LockSummaryCardParameters, not ActionCardParameters.
 */
package lanletor.items

import app.insights.card.LockSummaryCardParameters

data class LockInsightsAfterSomeDaysItem(
    override val groupId: Int,
    val summaryCardParameters : LockSummaryCardParameters
) : LanleTorItem()
