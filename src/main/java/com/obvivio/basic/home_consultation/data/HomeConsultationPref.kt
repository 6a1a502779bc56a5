package com.obvivio.basic.home_consultation.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBooking

/**
 * The user's home-sales consultation state: the booked consultation (kept for its reschedule)
 * and, per entry point (custom feed, splash, notification), whether the booking bot opens
 * instead of the booking screen.
 */
object HomeConsultationPref {
    private const val PREF_NAME = "home_consultation_pref"
    private const val KEY_BOOKING = "booking"
    private const val KEY_ROSH_PREFIX = "rosh_eligible_"

    private val gson = Gson()

    private fun prefs(): SharedPreferences =
        ObvivioApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getBooking(): HomeConsultationBooking? {
        val json = prefs().getString(KEY_BOOKING, null) ?: return null
        return try {
            gson.fromJson(json, HomeConsultationBooking::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveBooking(booking: HomeConsultationBooking) {
        prefs().edit().putString(KEY_BOOKING, gson.toJson(booking)).apply()
    }

    fun isRoshEligible(sourceType: String): Boolean =
        prefs().getBoolean(KEY_ROSH_PREFIX + sourceType, false)

    fun setRoshEligible(sourceType: String, eligible: Boolean) {
        prefs().edit().putBoolean(KEY_ROSH_PREFIX + sourceType, eligible).apply()
    }

    fun isExpectationEnabled(): Boolean = prefs().getBoolean("expectation_enabled", true)
}
