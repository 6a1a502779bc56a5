/*
 * Stores WhatsApp coach settings in a private shared-preferences file: an enabled flag, a maximum
 * limit and the intro config as JSON. A single process-wide instance is created lazily from the
 * application context. Writing intro data also writes its max limit, so the two are saved
 * together.
 */
package whatsapp.coach

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import coach.selection.model.WhatsAppFlowConfig
import json.GsonProvider

class CoachConfig(context: Context) : BaseSharedPreference(context.getSharedPreferences(PREF_KEY,
    Context.MODE_PRIVATE)) {
    val introData: WhatsAppFlowConfig?
        get() {
            // A missing entry returns null without attempting to parse.
            val jsonString = getStringPref(PREF_KEY_INTRO_DATA, null) ?: return null
            try {
                return GsonProvider.getGson().fromJson(jsonString, WhatsAppFlowConfig::class.java)
            } catch (e: Exception) {
                // Malformed JSON is reported and treated as if no data were stored.
                CrashReporter.logException(e)
                return null
            }
        }
    /**
     * Reads as enabled until a value is stored.
     */
    fun isEnabled() = getBooleanPref(PREF_KEY_ENABLED, true)

    fun getMaxLimit() = getIntPref(PREF_KEY_MAX_LIMIT, DEFAULT_COACH_MAX_LIMIT)

    fun setIntroData(whatsappIntro: WhatsAppFlowConfig?){
        if (whatsappIntro == null) {
            // Clearing uses commit, so the removal is written synchronously; the stored max limit
            // is left as it was.
            editor.remove(PREF_KEY_INTRO_DATA).commit()
            return
        }
        // A null maxCoachLimit stores the default of 3.
        setMaxLimit(whatsappIntro.maxCoachLimit)
            .setStringPref(PREF_KEY_INTRO_DATA, GsonProvider.getGson().toJson(whatsappIntro))
            .applyChanges()
    }

    /**
     * apply returns this instance, so the limit write can chain into the JSON write.
     */
    private fun setMaxLimit(limit: Int?) = apply {
        setIntPref(PREF_KEY_MAX_LIMIT, limit ?: DEFAULT_COACH_MAX_LIMIT)
    }

    fun setEnabled(enabled: Boolean) = setBooleanPref(PREF_KEY_ENABLED, enabled).applyChanges()


    private object SingletonHolder {
        // Created on first access, using the application instance as its context.
        val instance: CoachConfig by lazy { CoachConfig(ObvivioApp.getInstance()) }
    }

    companion object {
        @JvmStatic
        fun getInstance(): CoachConfig = SingletonHolder.instance

        private const val DEFAULT_COACH_MAX_LIMIT = 3
        private const val PREF_KEY_ENABLED = "whatsapp_coach_enabled"
        private const val PREF_KEY = "whatsapp_coach"
        private const val PREF_KEY_INTRO_DATA = "whatsapp_intro_data"
        private const val PREF_KEY_MAX_LIMIT = "whatsapp_coach_max_limit"
    }
}
