/*
 * Lists EEA member states by lowercase two-letter code and answers whether a given code belongs to
 * one. PaymentMethodProvider uses this to fold all of them into the single EEA billing code.
 */
package com.obvivio.basic.billing.domain

import java.util.Locale

/**
 * European Economic Area (EEA).
 */
enum class EEACountries(val countryCode: String) {
    Austria("at"),
    Belgium("be"),
    Bulgaria("bg"),
    Croatia("hr"),
    RepublicOfCyprus("cy"),
    CzechRepublic("cz"),
    Denmark("dk"),
    Estonia("ee"),
    Finland("fi"),
    France("fr"),
    Germany("de"),
    Greece("gr"),
    Hungary("hu"),
    Iceland("is"),
    Ireland("ie"),
    Italy("it"),
    Latvia("lv"),
    Liechtenstein("li"),
    Lithuania("lt"),
    Luxembourg("lu"),
    Malta("mt"),
    Netherlands("nl"),
    Norway("no"),
    Poland("pl"),
    Portugal("pt"),
    Romania("ro"),
    Slovakia("sk"),
    Slovenia("si"),
    Spain("es"),
    Sweden("se");

    companion object {
        @JvmStatic
        fun isEeaCountry(countryCode: String): Boolean {
            // Both sides are lowercased in the English locale, so "DE" and "de" match, while a
            // blank or unknown code yields false.
            return EEACountries.entries.any { country ->
                country.countryCode.lowercase(Locale.ENGLISH) == countryCode.lowercase(Locale.ENGLISH)
            }
        }
    }
}
