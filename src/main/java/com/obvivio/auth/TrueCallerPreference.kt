/*
 * Keeps Truecaller sign-in state in the private "truecaller_intent" preferences file: an optional
 * TruecallerProfile stored as a string through gson, a flow flag and a phone number. The shared
 * instance from getInstance is built from BaseApplication.getInstance() on the first call.
 */
package com.obvivio.auth

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import model.TruecallerProfile

class TrueCallerPreference(context: Context) : BaseSharedPreference(context.getSharedPreferences("truecaller_intent", Context.MODE_PRIVATE)) {

    fun getTrueCallerData(): TruecallerProfile? {
        val json = prefs.getString(KEY_TRUECALLER_DATA, null)
        // A missing or blank string returns null without calling gson, so a removed profile reads
        // back as null.
        return if (json != null && !json.isBlank()) {
            gson.o(json, TruecallerProfile::class.java)
        } else null
    }

    fun setTrueCallerData(truecallerData: TruecallerProfile?) {
        if (truecallerData == null) {
            // Null removes the key rather than storing a value.
            editor.remove(KEY_TRUECALLER_DATA).commit()
        } else {
            editor.putString(KEY_TRUECALLER_DATA, gson.x(truecallerData)).commit()
        }
    }

    fun isTruecallerFlow(): Boolean {
        return prefs.getBoolean(KEY_IS_TRUECALLER_FLOW, false)
    }

    fun setTruecallerFlow(isTruecallerFlow: Boolean) {
        editor.putBoolean(KEY_IS_TRUECALLER_FLOW, isTruecallerFlow).commit()
    }

    fun getPhoneNumber(): String? {
        // Gives "" rather than null when no number was saved.
        return prefs.getString(KEY_PHONE_NUMBER, "")
    }

    fun savePhoneNumber(phoneNumber: String): Boolean {
        // Unlike the other two setters, this one passes commit's result back to the caller.
        return editor.putString(KEY_PHONE_NUMBER, phoneNumber).commit()
    }

    companion object {
        private const val KEY_TRUECALLER_DATA = "trueCallerData"
        private const val KEY_IS_TRUECALLER_FLOW = "isTruecallerFlow"
        private const val KEY_PHONE_NUMBER = "phoneNumber"

        /**
         * The lazy wrapper defers touching InstanceHolder, and so BaseApplication, until
         * getInstance is first called.
         */
        private val instance : Lazy<TrueCallerPreference> = lazy{ TrueCallerPreference.InstanceHolder.getInstance() }

        fun getInstance(): TrueCallerPreference {
            return instance.value
        }
    }

    private object InstanceHolder {
        private val instance = TrueCallerPreference(BaseApplication.getInstance())

        fun getInstance(): TrueCallerPreference {
            return instance
        }
    }
}
