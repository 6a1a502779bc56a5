/*
 * Persists an ObveVex as Gson JSON under one key in a private preferences file and reads it back,
 * falling back to null or false when the stored data is missing or cannot be parsed.
 */
package com.obvivio.basic.qualified_bucket

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Stores the whole ObveVex as one JSON string in its own private preferences file.
 */
class ObveVexPref : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(
        "pref_qualified_bucket",
        Context.MODE_PRIVATE
    )
) {

    private val dataKey = "qualified_bucket_data"

    fun loadBucket(): ObveVex? {
        val json = getPrefs().getString(dataKey, null)
        // Nothing saved yet yields null without calling Gson.
        if (ObvivioUtils.isEmpty(json)) return null
        return try {
            BaseGsonSingleton.getGson().fromJson(json, ObveVex::class.java)
        } catch (e: Exception) {
            // Malformed JSON is reported and treated as having no bucket.
            ErrorLogger.logException(e); null
        }
    }

    /**
     * A missing bucket and a null flag both give false.
     */
    fun isSuperBotEligible(): Boolean = loadBucket()?.superBotEligible ?: false

    fun saveBucket(obveVex: ObveVex?) {
        getEditor().putString(dataKey, BaseGsonSingleton.getGson().toJson(obveVex)).apply()
    }
}
