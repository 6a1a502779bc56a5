package com.obvivio.basic.plans.us_showcase_plan

import com.google.gson.annotations.SerializedName

/**
 * One row of a showcase plan card (a feature or a social proof): an optional icon and its text.
 * The text defaults to empty, so a row sent without text is simply skipped by the card.
 */
data class PlanItem(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("text")
    val text: String = ""
)
