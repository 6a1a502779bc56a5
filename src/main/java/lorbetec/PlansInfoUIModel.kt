/*
 * Screen model with one nullable slot per section; typing most slots as OrderedItem lets any
 * implementing card type fill any of them, while the app bar and bottom help slots take their own
 * types.
 */
package lorbetec

import androidx.compose.runtime.Immutable
import app.plans.cards.PlansAppBarData

@Immutable
data class PlansInfoUIModel(
    val appBarData: PlansAppBarData?,
    val headerSection: OrderedItem?,
    val benefitsSection: OrderedItem?,
    val medicationOptionsCardData: OrderedItem?,
    val plansSection: OrderedItem?,
    val comparePlansSection: OrderedItem?,
    val coachesSection: OrderedItem?,
    val testimonialSection: OrderedItem?,
    val bottomHelpSection: BottomHelpSectionData?,
)
