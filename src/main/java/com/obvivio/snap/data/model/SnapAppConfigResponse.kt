/*
 * Holds the app configuration that Gson reads from JSON, each field bound to the key named in its
 * SerializedName annotation, with nested OCR, snack bar and disclaimer settings.
 */
package com.obvivio.snap.data.model

import com.google.gson.annotations.SerializedName
import disclaimer.DisclaimerUIConfig as DisclaimerConfig

/**
 * Every parameter is nullable with a null default, so a key missing from the JSON leaves that
 * setting null and each caller must handle its absence.
 */
data class SnapAppConfigResponse(
    @SerializedName("dashboard_hook_config")
    private val dashboardHookConfig: Any? = null,

    @SerializedName("auto_snap_home_dashboard_snack_bar_config")
    val snackBarConfig: SnackBarConfig? = null,

    @SerializedName("default_timer_limit_auto_snap")
    val defaultTimerLimitDraraRo: Int? = null,

    @SerializedName("ocr_config")
    val ocrConfig: OCRConfig? = null,

    @SerializedName("insight_disclaimer_config")
    val insightDisclaimerConfig: DisclaimerConfig? = null,

    @SerializedName("review_disclaimer_config")
    val reviewDisclaimerConfig: DisclaimerConfig? = null
) {

    /**
     * Both OCR settings are nullable, so null means the server sent no value.
     */
    data class OCRConfig(
        @SerializedName("should_filter_digits_and_symbols")
        val shouldFilterDigitsAndSymbols: Boolean? = null,

        @SerializedName("no_food_word_count_limit")
        val noFoodWordCountLimit: Int? = null
    )

    /**
     * The three snack bar states all share the SnackBarConfigState shape.
     */
    data class SnackBarConfig(
        @SerializedName("duplicate_food_state")
        private val duplicateFoodState: SnackBarConfigState,

        @SerializedName("no_food_state")
        val noFoodState: SnackBarConfigState,

        @SerializedName("processing_state")
        val processingState: SnackBarConfigState
    )

    /**
     * Only iconUrl and title are declared non-null; the deeplink, button title and subtext may be
     * null.
     */
    data class SnackBarConfigState(
        @SerializedName("cta_deeplink")
        val ctaDeeplink: String?,

        @SerializedName("cta_title")
        val ctaTitle: String?,

        @SerializedName("icon_url")
        val iconUrl: String,

        @SerializedName("subtext")
        val subtext: String?,

        @SerializedName("title")
        val title: String
    )
}
