/*
 * Carries the optional parts of a survey's closing screen, each read by Gson from its snake_case
 * JSON key.
 */
package com.obvivio.basic.nps.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.fenvator.data.CoachComponent

/**
 * Every field defaults to null, so a key missing from the JSON leaves that part absent.
 */
data class SurveyFinalScreenModel(
    @SerializedName("header_component")
    val headerComponent: HeaderComponent? = null,
    @SerializedName("refer_component")
    val referComponent: ListTileComponentData? = null,
    @SerializedName("share_component")
    val shareComponent: ListTileComponentData? = null,
    @SerializedName("footer_component")
    val footerComponent: FooterComponent? = null,
    @SerializedName("support_component")
    val supportComponent: SupportComponent? = null,
    @SerializedName("coach_component")
    val coachComponent: CoachComponent? = null
)
