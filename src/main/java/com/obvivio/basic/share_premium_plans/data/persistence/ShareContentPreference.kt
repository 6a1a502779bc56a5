/*
 * Keeps share settings in the share_content_pref preferences file: a global share-card flag, plus
 * each plan's share content stored as JSON together with the time it was last saved.
 */
package com.obvivio.basic.share_premium_plans.data.persistence

import com.google.gson.Gson
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import sharemodel.ShareContentInfo

class ShareContentPreference : BaseSharedPreference(
    ObvivioApp.getInstance(),
    "share_content_pref"
) {

    /**
     * Returns true when the flag has never been written.
     */
    fun isShareCardEnabled() = prefs.getBoolean(KEY_SHARE_CP_CARD_ENABLED, true)

    fun setShareCardEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_SHARE_CP_CARD_ENABLED, enabled).apply()
    }

    fun saveShareContent(planType: String, shareContentInfo: ShareContentInfo) {
        // Both keys are formatted with planType, so each plan keeps its own JSON and timestamp,
        // and the two writes go in one apply so they are committed together.
        editor.putString(
            KEY_SHARE_CONTENT.format(planType),
            Gson().toJson(shareContentInfo)
        ).putLong(
            KEY_SHARE_CONTENT_LAST_SYNC_TS.format(planType),
            System.currentTimeMillis()
        ).apply()
    }

    companion object {
        private const val KEY_SHARE_CP_CARD_ENABLED = "key_share_cp_card_enabled"
        /**
         * For example, planType "monthly" gives key_share_content:monthly.
         */
        private const val KEY_SHARE_CONTENT = "key_share_content:%s"
        private const val KEY_SHARE_CONTENT_LAST_SYNC_TS = "key_share_content_last_sync_ts:%s"
    }
}
