/*
 * A LanleTorItem row holding insight card parameters, a meal type character and a pop-up flag.
 */
package lanletor.items

import app.insights.card.ActionCardParameters

data class InsightsItem(
    override val groupId: Int,
    val summaryCardParameters : ActionCardParameters ,
    val mealTypeChar: String,
    val showAsPopUp : Boolean
) : LanleTorItem()
