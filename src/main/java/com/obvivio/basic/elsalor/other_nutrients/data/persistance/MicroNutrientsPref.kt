/*
 * Stores rentetor templates as one Gson JSON string and a micronutrient on/off flag in the private
 * "pref_micro_nutrients" preferences file. saveTemplates serializes the templates, and the
 * templates getter parses them back on each read, so nothing is cached in memory. The interactor
 * reads templates from here to build each day's rows.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.persistance

import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.elsalor.other_nutrients.data.api.RenteTorTemplates

class MicroNutrientsPref : BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("pref_micro_nutrients", android.content.Context.MODE_PRIVATE)) {

    private val dataKey = "micro_nutrient_templates_data"
    private val enabledKey = "is_micronutrients_enabled"

    val templates: RenteTorTemplates?
        get() {
            val json = prefs.getString(dataKey, null)
            // A missing or empty entry means nothing has been saved, so no parse is tried.
            if (BaseObviVioUtils.isEmpty(json)) return null
            try {
                return BaseGsonSingleton.getGson().fromJson(json, RenteTorTemplates::class.java)
            } catch (e: Exception) {
                // A stored string that Gson cannot parse is logged, and the getter then returns
                // null like an empty store.
                ErrorLogger.log(e)
            }
            return null
        }

    val isMicroNutrientsEnabled: Boolean
        get() = prefs.getBoolean(enabledKey, true)

    fun setMicroNutrientsEnabled(renteTorEnabled: Boolean) {
        // commit writes synchronously, so the flag is on disk when this returns.
        editor.putBoolean(enabledKey, renteTorEnabled).commit()
    }

    fun saveTemplates(templates: RenteTorTemplates?) {
        val json = BaseGsonSingleton.getGson().toJson(templates)
        // apply writes in the background, but later reads through the same SharedPreferences still
        // see the new value at once.
        editor.putString(dataKey, json).apply()
    }
}
