package com.obvivio.basic.persistence

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Preferences class to save any expert message info.
 */

class ExpertMessagePref private constructor(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "expert_message_pref",
        Context.MODE_PRIVATE
    )
) {

    /**
     * Get the deadline for coach to reply
     * @return deadline
     */
    val coachReplyDeadline: String
        get() = prefs.getString(COACH_REPLY_DEADLINE_KEY, "").orEmpty()

    /**
     * Set the deadline for coach to reply
     * @param deadline deadline
     */
    fun setCoachReplyDeadline(deadline: String) {
        editor.putString(COACH_REPLY_DEADLINE_KEY, deadline).commit()
    }

    /**
     * Method to get saved message sync token.
     *
     * @return saved token.
     */
    val messageSyncToken: Int
        get() = prefs.getInt(MESSAGE_SYNC_TOKEN_KEY, 0)

    /**
     * Method to set message sync token.
     *
     * @param syncToken token to store.
     */
    fun setMessageSyncToken(syncToken: Int) {
        editor.putInt(MESSAGE_SYNC_TOKEN_KEY, syncToken).commit()
    }

    /**
     * Method to set is image support enabled for **Expert Messages**.
     *
     * @param flag boolean value for is enabled.
     */
    fun setExpertMessageImageSupportEnabled(flag: Boolean) {
        editor.putBoolean(EXPERT_MESSAGE_IMAGE_SUPPORT_ENABLED, flag).commit()
    }

    /**
     * Method to get the flag if image support is enabled for **Expert Messages** or not.
     *
     * @return [Boolean] true if image support is enabled, false otherwise.
     */
    fun isExpertMessageImageSupportEnabled(): Boolean {
        // Image support defaults to enabled when the flag has never been stored.
        return prefs.getBoolean(EXPERT_MESSAGE_IMAGE_SUPPORT_ENABLED, true)
    }

    /**
     * Method to clear the message sync token
     */
    fun clearSyncToken() {
        // Uses apply, unlike the other setters, so the removal is written to disk asynchronously.
        editor.remove(MESSAGE_SYNC_TOKEN_KEY).apply()
    }

    /**
     * Set the Pref for the voice message feature
     * @param isFlagOn enabled status for voice message
     */
    fun setAudioMessageSupportEnabled(isFlagOn: Boolean) {
        editor.putBoolean(AUDIO_MESSAGE_SUPPORT_ENABLED, isFlagOn).commit()
    }

    /**
     * Get the Pref for the voice message feature
     * @return enabled status
     */
    fun isAudioMessageSupportEnabled(): Boolean {
        // Voice messages default to enabled when the flag has never been stored.
        return prefs.getBoolean(AUDIO_MESSAGE_SUPPORT_ENABLED, true)
    }

    fun isVideoAttachmentEnabled(): Boolean {
        // Video and document attachments both default to enabled when unset.
        return getBooleanPref(IS_VIDEO_ATTACHMENT_ENABLED, true)
    }

    fun setVideoAttachmentEnabled(flag: Boolean) {
        editor.putBoolean(IS_VIDEO_ATTACHMENT_ENABLED, flag).commit()
    }

    fun isDocumentAttachmentEnabled(): Boolean {
        return getBooleanPref(IS_DOCUMENT_ATTACHMENT_ENABLED, true)
    }

    fun setDocumentAttachmentEnabled(flag: Boolean) {
        editor.putBoolean(IS_DOCUMENT_ATTACHMENT_ENABLED, flag).commit()
    }

    companion object {

        private const val IS_VIDEO_ATTACHMENT_ENABLED = "is_video_attachment_enabled"
        private const val IS_DOCUMENT_ATTACHMENT_ENABLED = "is_document_attachment_enabled"
        private const val COACH_REPLY_DEADLINE_KEY = "coach_reply_deadline"
        private const val MESSAGE_SYNC_TOKEN_KEY = "message_sync_token"
        private const val EXPERT_MESSAGE_IMAGE_SUPPORT_ENABLED =
            "expert_message_image_support_enable"
        private const val AUDIO_MESSAGE_SUPPORT_ENABLED = "audio_msg_support_enable"

        /**
         * Created on first getInstance call using the application context.
         */
        private val instanceLazy: Lazy<ExpertMessagePref> = lazy { ExpertMessagePref(ObvivioApp.getInstance()) }

        fun getInstance(): ExpertMessagePref {
            return instanceLazy.value
        }
    }
}
