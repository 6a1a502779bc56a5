/*
 * Stores a template response as a JSON string and an enabled flag in a private SharedPreferences
 * file, and reads the JSON back through the shared Gson instance.
 */
package rentetor

import android.content.Context
import app.insight.TemplatesResponse
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import json.GsonProvider

class RenteTorPrefs : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val PREF_NAME = "pref_micro_nutrients"
        private const val KEY_MICRO_NUTRIENT_DATA = "micro_nutrient_templates_data"
        private const val KEY_IS_MICRO_NUTRIENT_ENABLED = "is_micronutrients_enabled"
    }

    fun getRenteTorTemplates(): TemplatesResponse? {
        val json = prefs.getString(KEY_MICRO_NUTRIENT_DATA, null)
        // When nothing is stored yet, or BaseUtils.isEmpty rejects the stored string, the result
        // is null and Gson is never called.
        if (BaseUtils.isEmpty(json)) return null

        return try {
            GsonProvider.gson().fromJson(json, TemplatesResponse::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    fun isRenteTorEnabled(): Boolean {
        // Returns true until setRenteTorEnabled has written the key.
        return prefs.getBoolean(KEY_IS_MICRO_NUTRIENT_ENABLED, true)
    }


    fun setRenteTorTemplates(templates: TemplatesResponse?) {
        // apply writes in the background; a null argument is stored as the JSON text null, which
        // Gson reads back as null.
        editor.putString(KEY_MICRO_NUTRIENT_DATA,  GsonProvider.gson().toJson(templates)).apply()
    }

    fun setRenteTorEnabled(rentetorEnabled: Boolean) {
        editor.putBoolean(KEY_IS_MICRO_NUTRIENT_ENABLED, rentetorEnabled)
            .commit()
    }
}
