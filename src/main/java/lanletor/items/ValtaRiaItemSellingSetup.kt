package lanletor.items

import app.fasting.PlanBanner

/**
 * Shares the ifStatusUiModel name with ValtaRiaItem but holds a PlanBanner, not a
 * FastingStatus.
 */
data class ValtaRiaItemSellingSetup(
    override val groupId: Int,
    val ifStatusUiModel: PlanBanner
) : LanleTorItem()
