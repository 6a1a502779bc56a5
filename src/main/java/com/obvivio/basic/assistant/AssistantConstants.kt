/*
 * Holds assistant-wide constants: a compiled URL pattern, the language options with English as the
 * default, and the error keys the assistant can report.
 */
package com.obvivio.basic.assistant

import com.obvivio.basic.assistant.model.LanguageOption

import java.util.regex.Pattern

object AssistantConstants {
    private val URL_PATTERN =
        Pattern.compile(
            "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)" +
                "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*" +
                "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
            Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL
        )

    private val ENGLISH = LanguageOption("English", "en-US", "en-US", "en")

    private val HINDI = LanguageOption("Hindi", "hin-IND", "hi", "hi")

    private val SPANISH = LanguageOption("Spanish", "es_ES", "es", "es")
    private val ITALIAN = LanguageOption("Italian", "it_IT", "it", "it")

    private val FRENCH = LanguageOption("French", "fr_FR", "fr", "fr")
    private val GERMAN = LanguageOption("German", "de_DE", "de", "de")


    val defaultLanguage
        get() = ENGLISH

    val errorKeys: Array<String> = arrayOf(
        "nonPremiumMember",
        "planInfoNotAvailable",
        "expertLimitReached",
        "expertAlreadyAdded",
        "expertForExpertTypeAlreadyAdded",
        "noEligibleExpertsForPlan",
        "selectedExpertNotAvailableForPlan"
    )
    val urlPattern
        get() = URL_PATTERN
}
