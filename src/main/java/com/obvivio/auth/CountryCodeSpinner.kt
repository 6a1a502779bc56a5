/*
 * Drives a country spinner from three parallel string arrays of names, country codes and ISD
 * codes, where each index refers to the same country in all three. The init block fills the
 * adapter, preselects India, and then registers this object as the listener. Each later selection
 * updates selectedIsdCode and forwards it to the SelectionListener. The lookup methods convert
 * between the two kinds of code by finding an index in one list and reading the other list at that
 * index.
 */
package com.obvivio.auth

import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as IxtevoLogger

class CountryCodeSpinner(
    private val spinner: Spinner,
    private val typeface: Typeface?,
    private val listener: SelectionListener
) : AdapterView.OnItemSelectedListener {
    interface SelectionListener {
        fun onIsdCodeSelected(selectedISDCode: String)
    }

    private var countryNames: List<String?>?
    private var countryCodes: List<String?>?
    private var isdCodes: List<String?>?

    private var selectedIsdCode: String? = null

    init {
        val context = spinner.context
        val resources = context.resources
        val options: Array<String> = resources.getStringArray(AuthArrayRes.countryNames)
        countryNames = listOf(*options)
        countryCodes = listOf(*resources.getStringArray(AuthArrayRes.countryCodes))
        isdCodes = listOf(*resources.getStringArray(AuthArrayRes.isdCodes))

        val adapter: ArrayAdapter<String> = CountryCodeAdapter(
            context,
            LayoutIds.spinnerItem,
            options,
            ContextCompat.getColor(context, AuthColorRes.spinnerText),
            true,
            resources.getDimensionPixelSize(AuthDimenRes.spinnerTextSize),
            typeface
        )
        adapter.setDropDownViewResource(LayoutIds.spinnerDropdownItem)
        spinner.adapter = adapter
        // India's row is preselected and its ISD code recorded directly, because the listener is
        // not attached yet.
        val indexForCode = countryNames?.indexOf("India") ?: 0
        selectedIsdCode = isdCodes?.get(indexForCode)
        spinner.setSelection(indexForCode)
        spinner.onItemSelectedListener = this
    }

    fun getCountryCodeForIsd(isdCode: String): String =
        findCountryCodeForIsd(isdCodes, countryCodes, isdCode)

    fun getIsdForCountryCode(countryCode: String): String {
        // Returns "" when the code is unknown or when isdCodes is shorter than countryCodes, for
        // example an index of 5 with only four ISD codes.
        val index = countryCodes?.indexOf(countryCode) ?: -1
        IxtevoLogger.debug("debug-phno", "getCountryCodeForIsd: index=" + index)
        if (index < 0 || (isdCodes?.size ?: 0) <= index) {
            return ""
        }
        return isdCodes?.get(index) ?: ""
    }

    fun setSelectedIndex(index: Int) {
        // Only the upper bound is checked, so callers must pass a non-negative index.
        if ((countryNames?.size ?: 0) > index) {
            spinner.setSelection(index)
        }
    }

    fun selectCountryCode(countryCode: String) {
        // Accepts codes with or without a leading plus, so "91" becomes "+91". A code that matches
        // nothing selects the first row instead.
        val code = if (!countryCode.startsWith("+")) "+$countryCode" else countryCode
        isdCodes?.indexOf(code)?.let { index ->
            setSelectedIndex(if (index >= 0) index else 0)
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position refers to the same row in isdCodes as in the adapter's list of names.
        selectedIsdCode = isdCodes?.get(position)
        selectedIsdCode?.let { listener.onIsdCodeSelected(it) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    companion object {
        @JvmStatic
        fun findCountryCodeForIsd(
            isdCodesList: List<String?>?,
            countryCodeList: List<String?>?,
            isdCode: String
        ): String {
            // Sits in the companion so it works on any pair of lists without a spinner instance.
            // "44" and "+44" match the same entry, and an unknown code or a too-short country list
            // gives "".
            val tempIsd = if (!isdCode.startsWith("+")) "+$isdCode" else isdCode
            val index = isdCodesList?.indexOf(tempIsd) ?: -1
            IxtevoLogger.debug("debug-phno", "getCountryCodeForIsd: index=" + index)
            if (index < 0 || (countryCodeList?.size ?: 0) <= index) {
                return ""
            }
            return countryCodeList?.get(index) ?: ""
        }
    }
}
