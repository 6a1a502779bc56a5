/*
 * Holds expert-messaging settings in the "expert_message_pref" preferences: which attachment kinds
 * (images, audio, video, documents) are enabled, a coach reply deadline string and an integer
 * message sync token. One lazily built instance uses the application context. The setters commit
 * synchronously, while clearSyncToken applies its removal in the background.
 */
package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class ExpertMessagePreferences private constructor(context: Context) : BaseSharedPreference(context.getSharedPreferences("expert_message_pref", Context.MODE_PRIVATE)) {

    companion object {
        val instance: ExpertMessagePreferences by lazy {
            val context: Context = ObvivioApp.getInstance()
            ExpertMessagePreferences(context)
        }
    }

    /**
     * All four attachment flags default to true, so each feature stays on until it is explicitly
     * set to false.
     */
    fun isExpertMessageImageSupportEnabled(): Boolean = prefs.getBoolean("expert_message_image_support_enable", true)

    fun setExpertMessageImageSupportEnabled(flag: Boolean) {
        editor.putBoolean("expert_message_image_support_enable", flag).commit()
    }

    fun isAudioMsgSupportEnabled(): Boolean = prefs.getBoolean("audio_msg_support_enable", true)

    fun setAudioMsgSupportEnabled(flag: Boolean) {
        editor.putBoolean("audio_msg_support_enable", flag).commit()
    }

    fun isVideoAttachmentEnabled(): Boolean = getBooleanPref(
        "is_video_attachment_enabled",
        true
    )

    fun setVideoAttachmentEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_video_attachment_enabled", isEnabled).commit()
    }

    fun isDocumentAttachmentEnabled(): Boolean = getBooleanPref(
        "is_document_attachment_enabled",
        true
    )
    fun setDocumentAttachmentEnabled(isEnabled: Boolean) {
        editor.putBoolean("is_document_attachment_enabled", isEnabled).commit()
    }

    fun getCoachReplyDeadline(): String {
        // Returns an empty string when no deadline is stored, never null.
        return prefs.getString("coach_reply_deadline", "") ?: ""
    }

    fun setCoachReplyDeadline(deadline: String) {
        editor.putString("coach_reply_deadline", deadline).commit()
    }

    fun getMessageSyncToken(): Int {
        // A missing token reads as 0, which is also what clearSyncToken leaves behind.
        return prefs.getInt("message_sync_token", 0)
    }

    fun setMessageSyncToken(syncToken: Int) {
        editor.putInt("message_sync_token", syncToken).commit()
    }

    fun clearSyncToken() {
        editor.remove("message_sync_token").apply()
    }
}
