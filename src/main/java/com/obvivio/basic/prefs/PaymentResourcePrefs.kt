package com.obvivio.basic.prefs

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import json.GsonProvider
import java.util.concurrent.TimeUnit

/** The payment resources config ("payment_resources"), kept with the time it was stored; refreshed after a day. */
class PaymentResourcePrefs private constructor(private val prefs: SharedPreferences) {

    /** True when nothing is stored or it is older than a day. */
    fun shouldRefresh(): Boolean {
        val savedAt = prefs.getLong(KEY_SAVED_AT, 0L)
        return savedAt == 0L || System.currentTimeMillis() - savedAt > TimeUnit.DAYS.toMillis(1)
    }

    /** Stages the config and its time; the caller commits. */
    fun setConfigSettings(data: ConfigSettingsData?): SharedPreferences.Editor =
        prefs.edit()
            .putString(KEY_CONFIG, GsonProvider.getGson().toJson(data))
            .putLong(KEY_SAVED_AT, System.currentTimeMillis())

    companion object {
        private const val KEY_CONFIG = "payment_resources"
        private const val KEY_SAVED_AT = "payment_resources_saved_at"

        @JvmStatic
        fun getInstance(): PaymentResourcePrefs = PaymentResourcePrefs(
            ObvivioApp.getInstance().getSharedPreferences("payment_resource_prefs", Context.MODE_PRIVATE))
    }
}
