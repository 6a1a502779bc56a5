package com.obvivio.riainsights.view

import android.app.Activity
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.google.gson.Gson
import com.obvivio.riainsights.data.model.InsightDetails
import com.obvivio.riainsights.mealtype.MealType

/**
 * The meal insight card: the insight on the screen's meal, titled with the meal's name when the
 * card brings no title of its own, with the foods it names listed under its text.
 */
object MealInsightCardsHelper {

    fun addMealInsightCard(
        activity: Activity,
        asyncLayoutInflater: AsyncLayoutInflater,
        insightValuesEntity: Map.Entry<String, InsightDetails.InsightValue>,
        gson: Gson,
        mealType: String?,
        insightCardLayout: LinearLayout
    ) {
        val parameters = InsightCardsHelper.readParameters(gson, insightValuesEntity)
        val mealName = MealType.fromChar(mealType)?.displayName
        InsightCardsHelper.inflateCard(asyncLayoutInflater, insightCardLayout) { view ->
            InsightCardsHelper.bindContent(view, parameters)
            if (parameters.title.isNullOrBlank() && mealName != null) {
                view.findViewById<android.widget.TextView>(com.obvivio.basic.R.id.tvInsightCardTitle).apply {
                    text = mealName
                    visibility = android.view.View.VISIBLE
                }
            }
            InsightCardsHelper.bindItems(view, parameters.items)
            InsightCardsHelper.bindCta(activity, view, parameters, insightValuesEntity.key, mealType)
        }
    }
}
