package com.obvivio.basic.billing.domain

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EEACountriesTest {

    @Test
    fun eeaMembershipIsDecidedByCountryCodeIgnoringCase() {
        assertTrue(EEACountries.isEeaCountry("de"))
        assertTrue(EEACountries.isEeaCountry("NO"))
        assertTrue(EEACountries.isEeaCountry("Is"))
    }

    @Test
    fun countriesOutsideTheEeaAndUnknownCodesAreNotMembers() {
        assertFalse(EEACountries.isEeaCountry("in"))
        assertFalse(EEACountries.isEeaCountry("gb"))
        assertFalse(EEACountries.isEeaCountry("ch"))
        assertFalse(EEACountries.isEeaCountry(""))
        assertFalse(EEACountries.isEeaCountry("Germany"))
    }
}
