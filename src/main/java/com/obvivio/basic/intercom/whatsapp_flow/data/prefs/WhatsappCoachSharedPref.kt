/*
 * Stores WhatsApp coach settings in the private "whatsapp_coach" SharedPreferences file: an
 * enabled flag, a WhatsappIntro serialised as JSON, and a max limit taken from that intro. A
 * single lazily created instance is built from the application object. Saving an intro writes its
 * limit and its JSON in one chained edit. Passing null removes only the intro JSON and keeps the
 * last stored limit.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.prefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import hs.WhatsappIntro
import wd.JsonMapper

class WhatsappCoachSharedPref(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("whatsapp_coach", Context.MODE_PRIVATE)) {

    companion object {
        fun getInstance(): WhatsappCoachSharedPref = HOLDER.getInstance()

        private const val PREF_WHATSAPP_INTRO = "whatsapp_intro_data"
        private const val PREF_MAX_LIMIT = "whatsapp_coach_max_limit"
        private const val PREF_IS_ENABLED = "whatsapp_coach_enabled"
    }

    /**
     * This class follows HOLDER pattern to ensure lazy loading of the singleton instance
     */
    private object HOLDER {

        private val instance by lazy {
            WhatsappCoachSharedPref(ObvivioApp.getInstance())
        }

        fun getInstance(): WhatsappCoachSharedPref = instance
    }

    fun setCoachEnabled(value: Boolean) {
        setBooleanPref(PREF_IS_ENABLED, value).applyChanges()
    }

    /**
     * Reads true when the flag has never been written.
     */
    fun isCoachEnabled(): Boolean =
        getBooleanPref(PREF_IS_ENABLED, true)

    fun setWhatsappIntro(whatsappIntro: WhatsappIntro?) {
        if (whatsappIntro == null) {
            getEditor().remove(PREF_WHATSAPP_INTRO).commit()
            return
        }

        setMaxLimit(whatsappIntro.maxLimit)
            .setStringPref(PREF_WHATSAPP_INTRO, JsonMapper.getInstance().writeValueAsString(whatsappIntro))
            .applyChanges()
    }

    private fun setMaxLimit(maxLimit: Int?): WhatsappCoachSharedPref {
        // A null limit is stored as 3, the same default getMaxLimit returns when the key is
        // absent.
        setIntPref(PREF_MAX_LIMIT,  maxLimit ?: 3)
        return this
    }

    fun getWhatsappIntro(): WhatsappIntro? {
        val jsonResponse = getStringPref(PREF_WHATSAPP_INTRO, null) ?: return null
        return try {
            JsonMapper.getInstance().readValue(jsonResponse, WhatsappIntro::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    fun getMaxLimit(): Int = getIntPref(PREF_MAX_LIMIT, 3)
}
