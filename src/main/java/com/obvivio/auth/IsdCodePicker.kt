package com.obvivio.auth

import android.widget.Spinner

/**
 * The country (ISD code) picker of a phone form, over [CountryCodeSpinner]: reports the chosen
 * ISD code to [listener], preselects a country by its index in the country list and maps an ISD
 * code back to its country's ISO code.
 */
class IsdCodePicker(spinner: Spinner, private val listener: Listener) {

    interface Listener {
        fun onIsdCodeSelected(selectedISDCode: String)
    }

    private val countryCodeSpinner = CountryCodeSpinner(spinner, null, object : CountryCodeSpinner.SelectionListener {
        override fun onIsdCodeSelected(selectedISDCode: String) {
            listener.onIsdCodeSelected(selectedISDCode)
        }
    })

    fun setSelectedCountry(index: Int) {
        countryCodeSpinner.setSelectedIndex(index)
    }

    fun getCountryIsoCode(isdCode: String): String = countryCodeSpinner.getCountryCodeForIsd(isdCode)
}
