/*
 * Keeps help-and-support data in the private SharedPreferences file "faq_issues", reached through
 * one lazily built instance from getInstance. The FAQ issue data is stored as Gson JSON text, and
 * every save also stamps the time of the sync. A show flag, a user sync token and per-issue
 * conversation sync tokens are stored as plain values. Two JSON configs are kept as text or
 * removed. Reads go through the inherited prefs and writes through the inherited editor.
 */
package app.helpsupport.prefs

import com.google.gson.JsonObject
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import json.GsonProvider

/**
 * The private constructor leaves getInstance as the only way to get an instance.
 */
class FaqPreferences private constructor(
    preference: SharedPreferences
) : BaseSharedPreference(preference) {

    companion object {
        const val FAQ_ISSUE_DATA = "faq_issue_data"
        const val FAQ_DATA_LAST_SYNC_TS = "faq_data_last_sync_ts"
        private const val SHOULD_SHOW_HELP_AND_SUPPORT = "should_show_help_and_support"
        private const val USER_ISSUE_SYNC_TOKEN = "user_issue_sync_token"

        /**
         * Building is deferred until the first getInstance call, so the application instance must
         * exist by then.
         */
        private val lazyInstance = lazy { SingletonHolder.getPreferences() }

        fun getInstance(): FaqPreferences {
            return lazyInstance.value
        }
    }

    private object SingletonHolder {
        private val preferences =
            FaqPreferences(
                ObvivioApp.getInstance().getSharedPreferences("faq_issues", Context.MODE_PRIVATE)
            )

        fun getPreferences(): FaqPreferences = preferences
    }

    val shouldShowHelpAndSupport: Boolean
        get() {
            // A flag that was never set reads as true, so the section shows by default.
            return prefs.getBoolean(SHOULD_SHOW_HELP_AND_SUPPORT, true)
        }

    /**
     * Zero means the issue data has never been saved.
     */
    val faqDataLastSyncTs: Long
        get() = prefs.getLong(FAQ_DATA_LAST_SYNC_TS, 0)

    val faqIssueMainData: FAQIssueMainData?
        get() {
            val helpIssueJson = prefs.getString(FAQ_ISSUE_DATA, null)
            var faqIssueMain: FAQIssueMainData? = null
            // A missing or empty value skips parsing, and the getter returns null.
            if (!TextUtils.isEmpty(helpIssueJson)) {
                try {
                    faqIssueMain = GsonProvider.getGson()
                      .fromJson(helpIssueJson,
                          FAQIssueMainData::class.java
                      )
                } catch (ex: Exception) {
                    // Malformed JSON is logged and not thrown, so callers get null just as for a
                    // missing value.
                    CrashReporter.logException(ex)
                }
            }
            return faqIssueMain
        }

    /**
     * Each issue has its own key, "conversation_" plus the id, and an unknown id reads as 0.
     */
    fun getConversationSyncToken(issueId: String): Int {
        return prefs.getInt("conversation_$issueId", 0)
    }

    val userIssueSyncToken: Int
        get() = prefs.getInt(USER_ISSUE_SYNC_TOKEN, 0)

    fun saveFaqIssueMainData(faqIssueMain: FAQIssueMainData?) {
        // A null argument writes nothing, so it neither clears stored data nor updates the
        // timestamp.
        if (faqIssueMain == null) {
            return
        }
        // Data and timestamp go into one edit and are applied together.
        editor.putString(
            FAQ_ISSUE_DATA, GsonProvider.getGson().toJson(
                faqIssueMain
            )
        )
          .putLong(FAQ_DATA_LAST_SYNC_TS, System.currentTimeMillis())
          .apply()
    }

    fun setShouldShowHelpAndSupport(shouldShowHelpAndSupport: Boolean) {
        // These setters use commit, which writes synchronously, while the data and config writes
        // use apply.
        editor.putBoolean(SHOULD_SHOW_HELP_AND_SUPPORT, shouldShowHelpAndSupport).commit()
    }

    fun setConversationSyncToken(issueId: String, syncToken: Int) {
        editor.putInt("conversation_$issueId", syncToken).commit()
    }

    fun setUserIssueSyncToken(syncToken: Int) {
        editor.putInt(USER_ISSUE_SYNC_TOKEN, syncToken).commit()
    }

    /**
     * Keeps the kill-switch config as JSON text under "faq_config"; a null config removes it.
     */
    fun setFaqConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("faq_config").apply()
        } else {
            editor.putString("faq_config", config.toString()).apply()
        }
    }

    /**
     * Keeps the kill-switch config as JSON text under "help_articles_config"; a null config removes it.
     */
    fun setHelpArticlesConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove("help_articles_config").apply()
        } else {
            editor.putString("help_articles_config", config.toString()).apply()
        }
    }
}
