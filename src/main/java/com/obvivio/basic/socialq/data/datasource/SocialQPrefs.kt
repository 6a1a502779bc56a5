package com.obvivio.basic.socialq.data.datasource

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.basic.ObvivioApp

/**
 * The social Q settings kept on the device: whether the feature is on, whether its intro and its
 * stream were seen, whether the user may answer questions, and unsent answer drafts per question.
 */
class SocialQPrefs {

    private val prefs: SharedPreferences =
        ObvivioApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    fun hasSeenIntro(): Boolean = prefs.getBoolean(KEY_INTRO_SEEN, false)

    /** True once the user may answer questions (the third stream tab is then the answer tab). */
    fun canAnswerQuestions(): Boolean = prefs.getBoolean(KEY_CAN_ANSWER, false)

    fun isStreamOpened(): Boolean = prefs.getBoolean(KEY_STREAM_OPENED, false)

    fun setStreamOpened(opened: Boolean) {
        prefs.edit().putBoolean(KEY_STREAM_OPENED, opened).apply()
    }

    fun saveDraft(questionId: String, text: String) {
        prefs.edit().putString(KEY_DRAFT + questionId, text).apply()
    }

    fun getDraft(questionId: String): String = prefs.getString(KEY_DRAFT + questionId, "") ?: ""

    fun clearDraft(questionId: String) {
        prefs.edit().remove(KEY_DRAFT + questionId).apply()
    }

    companion object {
        private const val PREF_NAME = "social_q_prefs"
        private const val KEY_ENABLED = "social_q_enabled"
        private const val KEY_INTRO_SEEN = "social_q_intro_seen"
        private const val KEY_CAN_ANSWER = "social_q_can_answer"
        private const val KEY_STREAM_OPENED = "social_q_stream_opened"
        private const val KEY_DRAFT = "social_q_draft_"
    }
}
