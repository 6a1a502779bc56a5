/*
 * Keeps help-and-support state in a private SharedPreferences file named "faq_issues": a show
 * flag, the FAQ data stored as JSON with the time it was saved, and integer sync tokens for each
 * issue and for the user's issues. The private constructor and holder object give one lazily built
 * instance bound to the application context. Reads fall back to defaults when nothing is stored.
 * Saving FAQ data writes the JSON and timestamp together with apply, while the flag and token
 * setters use commit.
 */
package com.obvivio.basic.help_and_support.preference

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import wd.JsonMapper

class FAQIssuePreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    companion object {

        val instance: FAQIssuePreference by lazy {
            SingletonHolder.instance
        }
    }

    private object SingletonHolder {
        val instance =
            FAQIssuePreference(ObvivioApp.getInstance().getSharedPreferences("faq_issues", Context.MODE_PRIVATE))
    }

    fun getShouldShowHelpAndSupport(): Boolean {
        // Defaults to true, so the section shows until it is turned off.
        return prefs.getBoolean("should_show_help_and_support", true)
    }

    /**
     * Returns 0 until FAQ data has been saved at least once.
     */
    fun getFaqDataLastSyncTs(): Long {
        return prefs.getLong("faq_data_last_sync_ts", 0L)
    }

    /**
     * Returns null when nothing is stored, the string is empty, or parsing throws; the exception
     * is logged, not rethrown.
     */
    fun getFaqIssueData(): FAQIssueMainData? {
        var faqIssueMain: FAQIssueMainData? = null
        val json = prefs.getString("faq_issue_data", null)
        if (!TextUtils.isEmpty(json)) {
            try {
                faqIssueMain = JsonMapper.getInstance().fromJson(json, FAQIssueMainData::class.java)
            } catch (e: Exception) {
                ErrorLogger.logHandledException(e)
            }
        }
        return faqIssueMain
    }

    fun getConversationSyncToken(issueId: String): Int {
        // The key includes the issue id, so each issue keeps its own token, starting at 0.
        return prefs.getInt("conversation_$issueId", 0)
    }

    fun getUserIssueSyncToken(): Int {
        return prefs.getInt("user_issue_sync_token", 0)
    }

    fun saveFaqIssueData(faqIssueMain: FAQIssueMainData?) {
        // A null argument leaves both the stored data and its timestamp unchanged.
        if (faqIssueMain == null) {
            return
        }
        // The timestamp is the local save time and is written in the same edit as the data.
        editor.putString("faq_issue_data", JsonMapper.getInstance().toJson(faqIssueMain))
            .putLong("faq_data_last_sync_ts", System.currentTimeMillis()).apply()
    }

    fun setShouldShowHelpAndSupport(shouldShowHelpAndSupport: Boolean) {
        editor.putBoolean("should_show_help_and_support", shouldShowHelpAndSupport).commit()
    }

    fun setConversationSyncToken(issueId: String, syncToken: Int) {
        editor.putInt("conversation_$issueId", syncToken).commit()
    }

    fun setUserIssueSyncToken(syncToken: Int) {
        editor.putInt("user_issue_sync_token", syncToken).commit()
    }
}
