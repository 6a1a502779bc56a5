/*
 * Persists the bucket as Gson JSON under one key in a private shared-preferences file and reads it
 * back for the eligibility check. isBotEligible parses the stored JSON again on every call. A
 * missing or unparsable entry, or a null flag, all count as not eligible.
 */
package app.obvevex

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import json.GsonProvider

class ObveVexPrefs : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences("pref_qualified_bucket", Context.MODE_PRIVATE)
) {

    private fun readBucket(): ObveVex? {
        val raw = prefs.getString(KEY_QUALIFIED_BUCKET_DATA, null)
        if (ObvivioUtils.isEmpty(raw)) return null
        try {
            return GsonProvider.gson().fromJson(raw, ObveVex::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return null
    }

    fun isBotEligible(): Boolean {
        return readBucket()?.superBotEligible ?: false
    }

    fun saveBucket(bucket: ObveVex?) {
        editor
            .putString(KEY_QUALIFIED_BUCKET_DATA, GsonProvider.gson().toJson(bucket))
            .apply()
    }

    companion object {
        private const val KEY_QUALIFIED_BUCKET_DATA = "qualified_bucket_data"
    }

}
