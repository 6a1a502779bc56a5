/*
 * Maps each billing region to a lowercase code, with the EEA grouped under one code.
 */
package com.obvivio.basic.billing.domain

enum class BillingCountries(val countryCode: String) {
    EEA("eea"),
    Australia("au"),
    Brazil("br"),
    India("in"),
    Indonesia("id"),
    Japan("jp"),
    SouthAfrica("za"),
    SouthKorea("kr"),
    UnitedKingdom("gb"),
    UnitedStates("us")
}
