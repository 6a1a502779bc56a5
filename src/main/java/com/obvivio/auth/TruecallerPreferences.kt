/*
 * Keeps the phone number, a TruecallerData object stored as JSON through gson, and a flow flag in
 * the private "truecaller_intent" preferences file, shared through one lazily created instance.
 * Every write calls commit, which writes on the calling thread and waits for the result.
 */
package com.obvivio.auth

import android.content.Context
import auth.TruecallerData
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class TruecallerPreferences(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("truecaller_intent", Context.MODE_PRIVATE)) {

    companion object {
        /**
         * The first access to instance loads SingletonHolder, which builds the object from the
         * application context.
         */
        private val instanceLazy = lazy {
            createInstance()
        }

        @JvmStatic
        val instance: TruecallerPreferences
            get() = instanceLazy.value

        private fun createInstance(): TruecallerPreferences {
            return SingletonHolder.sharedInstance
        }
    }

    private object SingletonHolder {
        val sharedInstance = TruecallerPreferences(BaseApplication.AppComponentHolder.getContext())
    }

    val phoneNumber: String?
        get() = prefs.getString(KEY_PHONE_NUMBER, "")

    val trueCallerData: TruecallerData?
        get() {
            val data: String? = prefs.getString(KEY_TRUE_CALLER_DATA, null)
            // A missing or blank value gives null without calling gson.
            return if (data.isNullOrBlank()) null else gson.fromJson(data, TruecallerData::class.java)
        }

    val isTruecallerFlow: Boolean
        get() = prefs.getBoolean(KEY_IS_TRUECALLER_FLOW, false)

    fun setPhoneNumber(phoneNumber: String): Boolean {
        // Returns commit's result, which is false when the write fails.
        return editor.putString(KEY_PHONE_NUMBER, phoneNumber).commit()
    }

    fun setTrueCallerData(data: TruecallerData?) {
        // Null removes the key, so trueCallerData then reads as null.
        if (data == null) {
            editor.remove(KEY_TRUE_CALLER_DATA).commit()
        } else {
            editor.putString(KEY_TRUE_CALLER_DATA, gson.toJson(data)).commit()
        }
    }

    fun setTruecallerFlow(isFlow: Boolean) {
        editor.putBoolean(KEY_IS_TRUECALLER_FLOW, isFlow).commit()
    }

}

private const val KEY_TRUE_CALLER_DATA = "trueCallerData"
private const val KEY_PHONE_NUMBER = "phoneNumber"
private const val KEY_IS_TRUECALLER_FLOW = "isTruecallerFlow"
