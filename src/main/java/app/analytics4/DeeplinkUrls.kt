/*
 * Builds deeplink strings for app screens from string templates, inserting each query value as
 * given except the Assistant prefill text, which is URL-encoded. The scheduler and real-time
 * calling builders drop returning_flow when it is null or blank, and MiviRio drops either blank
 * value. The two ElsaLorSummary builders share appendQueryParams, which skips only null values and
 * leaves a trailing separator.
 */
package app.analytics4

import java.net.URLEncoder

fun buildCallSchedulerDeeplink(
    returningFlow: String?,
    source: String
): String {
    // A null, empty or whitespace returningFlow takes the first branch: returningFlow "" with
    // source "home" gives "...callschedulerscreen?source=home", while "diet" gives
    // "...?returning_flow=diet&source=home".
    val url = if(returningFlow.isNullOrBlank()) {
        "hmein://activity/callschedulerscreen?source=$source"
    } else {
        "hmein://activity/callschedulerscreen?returning_flow=$returningFlow&source=$source"
    }
    return url
}

fun buildSchedulerLandingDeeplink(
    returningFlow: String?,
    source: String
): String {
    val url = if(returningFlow.isNullOrBlank()) {
        "hmein://activity/schedulerlandingscreen?source=$source"
    } else {
        "hmein://activity/schedulerlandingscreen?returning_flow=$returningFlow&source=$source"
    }
    return url
}

fun buildRealTimeCallingDeeplink(
    returningFlow: String?,
    shouldAnimate: Boolean
): String {
    // Here should_animate always comes first and returning_flow follows it, the reverse of the
    // scheduler builders' key order.
    val url = if(returningFlow.isNullOrBlank()) {
        "hmein://activity/RealTimeCallingV3?should_animate=$shouldAnimate"
    } else {
        "hmein://activity/RealTimeCallingV3?should_animate=$shouldAnimate&returning_flow=$returningFlow"
    }
    return url
}

fun buildElsaLorSummaryDeeplink(
    date : String? = null,
    source : String? = null,
    mealTypeChar : String? = null,
    redirectionDeeplink : String? = null,
    screen : String? = null
) : String {
    val baseUrl = "hmein://activity/ElsaLorSummary"
    // Arguments follow appendQueryParams' parameter order, with meal type before source, so the
    // query reads date, meal_type_char, source, redirection_deeplink, screen.
    return appendQueryParams(baseUrl, date, mealTypeChar, source, redirectionDeeplink, screen)
}

fun buildDashboardElsaLorSummaryDeeplink(
    date : String? = null,
    source : String? = null,
    mealTypeChar : String? = null,
    redirectionDeeplink : String? = null
) : String {
    val baseUrl = "hmein://activity/DashboardActivity/ElsaLorSummary"
    // No screen is passed, so the helper's null default leaves that key out.
    return appendQueryParams(baseUrl, date, mealTypeChar, source, redirectionDeeplink)
}

fun buildMiviRioDeeplink(
    dateString: String?,
    source: String?
): String {
    // Blank values are dropped here, unlike appendQueryParams, which keeps empty strings; date "d"
    // with source " " gives "...MiviRio?date=d".
    val url = if (dateString.isNullOrBlank() && source.isNullOrBlank()) {
        "hmein://activity/MiviRio"
    } else if (dateString.isNullOrBlank()) {
        "hmein://activity/MiviRio?source=$source"
    } else if (source.isNullOrBlank()) {
        "hmein://activity/MiviRio?date=$dateString"
    } else {
        "hmein://activity/MiviRio?date=$dateString&source=$source"
    }
    return url
}

fun buildAssistantDeeplink(
    prefillText: String
): String {
    // The prefill text is URL-encoded; auto_send=true and should_call_initiator=false
    // are fixed.
    val baseUrl = "hmein://activity/Assistant?question_prefill=${checkEncodable(prefillText)}&auto_send=true&should_call_initiator=false"
    return baseUrl
}

/**
 * Only null values are skipped, so an empty string still gives a key with no value. The result
 * always ends in "?" or "&", for example "...ElsaLorSummary?date=d&".
 */
private fun appendQueryParams(
    baseUrl : String,
    date : String?,
    mealTypeChar : String?,
    source : String?,
    redirectionDeeplink : String?,
    screen : String? = null
) : String {
    val stringBuilder = StringBuilder(baseUrl)
    // The "?" is added even when every value is null, giving just "...ElsaLorSummary?".
    stringBuilder.append("?")

    date?.let { stringBuilder.append("date=$date&") }
    mealTypeChar?.let { stringBuilder.append("meal_type_char=$mealTypeChar&") }
    source?.let { stringBuilder.append("source=$source&") }
    redirectionDeeplink?.let { stringBuilder.append("redirection_deeplink=$redirectionDeeplink&") }
    screen?.let { stringBuilder.append("screen=$screen&") }

    return stringBuilder.toString()
}

// Returns the text URL-encoded as UTF-8
private fun checkEncodable(urlString: String): String {
    // URLEncoder uses form encoding, so a space in the prefill becomes "+" and "&" becomes "%26",
    // keeping the whole text inside one query value.
    return URLEncoder.encode(urlString, "UTF-8")
}
