/*
 * Caches the intercom question from the server config settings as Gson JSON in the
 * "intercom_question" preferences, and turns it back into a ChoiceQuestion on read. One lazily
 * built instance uses the application context.
 */
package com.obvivio.basic.persistence

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils
import json.GsonProvider
import app.questions.ChoiceQuestion

class IntercomQuestionPreferences(preference: SharedPreferences) : BaseSharedPreference(preference)  {

    companion object {
        @JvmStatic
        val instance: IntercomQuestionPreferences by lazy { InstanceHolder.instance }

    }

    private object InstanceHolder {
        val instance: IntercomQuestionPreferences = IntercomQuestionPreferences(
            ObvivioApp.getInstance()
                .getSharedPreferences("intercom_question", Context.MODE_PRIVATE)
        )
    }

    fun setIntercomQuestion(configSettingsData: ConfigSettingsData?) {
        // A null config leaves any previously stored question untouched, and only its
        // intercomQuestion field is serialized.
        if (configSettingsData != null) {
            editor.putString(
                "intercom_question",
                GsonProvider.getInstance()
                    .toJson(configSettingsData.intercomQuestion)
            )
                .commit()
        }
    }

    fun getIntercomQuestion(): ChoiceQuestion? {
        val questionJson = prefs.getString("intercom_question", null)
        // Returns null when nothing is stored; otherwise Gson parses the text, which throws on
        // malformed JSON.
        return if (ObvivioUtils.isEmpty(questionJson)) {
            null
        } else {
            GsonProvider.getInstance()
                .fromJson(questionJson, ChoiceQuestion::class.java)
        }
    }


}
