/*
 * HomeCard subtype that carries a graph card UI model in addition to its card type and info.
 */
package app.fasting

import lordevel.ui.IFGraphCardUiModel
import app.fasting.Info as DoseTime

data class WeeklyStatsCard(override val cardType: String?, override val info: DoseTime?,val graphCardUiModel: IFGraphCardUiModel): HomeCard()
