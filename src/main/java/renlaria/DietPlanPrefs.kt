/*
 * Persists DIY diet plan state in a private SharedPreferences file: a HeaderInfo stored as Gson
 * JSON, three paging numbers, and a questionnaire-pending flag. Each instance opens that file
 * through the app singleton. The companion functions build a fresh instance on each call.
 */
package renlaria

import android.content.Context
import com.google.gson.Gson
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import org.json.JSONException

class DietPlanPrefs : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(PREFS_DIY_DIET_PLAN, Context.MODE_PRIVATE)
) {
    val headerInfo: HeaderInfo?
        get() {
            // A missing key yields null without any parsing.
            val data = prefs.getString(KEY_DIY_FOOD_TAG_HEADER, null) ?: return null
            return try {
                Gson().fromJson(data, HeaderInfo::class.java)
            } catch (e: JSONException) {
                null
            }
        }

    val itemsToShowCount: Int
        get() = prefs.getInt(KEY_ITEMS_TO_SHOW_COUNT, 5)

    val lastRequestedPageNo: Int
        get() = prefs.getInt(KEY_LAST_REQUESTED_PAGE_NO, 0)

    val totalPageCount: Int
        get() = prefs.getInt(KEY_TOTAL_PAGE_COUNT, 0)

    fun setHeaderInfo(headerInfo: HeaderInfo?) {
        if (headerInfo == null) {
            // Removing the key rather than storing JSON for null makes headerInfo return null
            // afterwards.
            editor.remove(KEY_DIY_FOOD_TAG_HEADER).apply()
        } else {
            editor.putString(KEY_DIY_FOOD_TAG_HEADER, Gson().toJson(headerInfo)).apply()
        }
    }

    fun savePaging(lastRequestedPageNo: Int, totalPageCount: Int, itemToShowCount: Int) {
        // All three values go into one editor commit, so they are written together; apply updates
        // memory at once and writes to disk in the background.
        editor
            .putInt(KEY_LAST_REQUESTED_PAGE_NO, lastRequestedPageNo)
            .putInt(KEY_TOTAL_PAGE_COUNT, totalPageCount)
            .putInt(KEY_ITEMS_TO_SHOW_COUNT, itemToShowCount)
            .apply()
    }

    companion object {
        private const val PREFS_DIY_DIET_PLAN = "pref_diy_diet_plan"
        private const val KEY_DIY_FOOD_TAG_HEADER = "diy_food_tag_header"
        private const val KEY_LAST_REQUESTED_PAGE_NO = "last_requested_page_no"
        private const val KEY_TOTAL_PAGE_COUNT = "total_page_count"
        private const val KEY_ITEMS_TO_SHOW_COUNT = "items_to_show_count"
        private const val KEY_QUESTIONNAIRE_PENDING = "questionnaire_pending"

        /** The DIY diet plan questionnaire still waits to be answered (false until set). */
        @JvmStatic
        fun isQuestionnairePending(): Boolean = DietPlanPrefs().prefs.getBoolean(KEY_QUESTIONNAIRE_PENDING, false)

        /**
         * This writes through a newly built instance; reads from any instance see it, since all of
         * them open the same preferences file.
         */
        @JvmStatic
        fun setQuestionnairePending(pending: Boolean) = DietPlanPrefs().editor.putBoolean(KEY_QUESTIONNAIRE_PENDING, pending).apply()
    }
}
