/*
 * Keeps feature state in a private SharedPreferences file obtained from the application instance:
 * a header object stored as Gson JSON, plus three paging integers. The header is read and written
 * as a pair, and setting null removes its key. The paging values are read one by one but written
 * together by savePagingState, so a single save leaves them as a consistent set.
 */
package com.obvivio.basic.norrelia.data.persistance

import android.content.Context

import com.google.gson.Gson
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.norrelia.data.model.HeaderInfo

import org.json.JSONException

class NorreLiaPref : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(
        "pref_diy_diet_plan",
        Context.MODE_PRIVATE
    )
) {

    var headerInfo: HeaderInfo?
        get() {
            // A missing key returns null before any parsing is tried.
            val headerInfoStr = prefs.getString("diy_food_tag_header", null) ?: return null
            return try {
                Gson().fromJson(headerInfoStr, HeaderInfo::class.java)
            } catch (e: JSONException) {
                null
            }
        }
        set(headerInfo) {
            if (headerInfo == null) {
                editor.remove("diy_food_tag_header").apply()
            } else {
                editor.putString(
                    "diy_food_tag_header",
                    Gson().toJson(headerInfo)
                ).apply()
            }
        }

    /**
     * Defaults to 5 until savePagingState has run; both page values default to 0.
     */
    val itemsToShowCount: Int
        get() = prefs.getInt("items_to_show_count", 5)

    val lastRequestedPageNo: Int
        get() = prefs.getInt("last_requested_page_no", 0)

    val totalPageCount: Int
        get() = prefs.getInt("total_page_count", 0)

    fun savePagingState(lastRequestedPageNo: Int, totalPageCount: Int, itemToShowCount: Int) {
        // One editor chain with a single apply, so the three values are committed together.
        editor.putInt("last_requested_page_no", lastRequestedPageNo)
            .putInt("total_page_count", totalPageCount)
            .putInt("items_to_show_count", itemToShowCount).apply()
    }
}
