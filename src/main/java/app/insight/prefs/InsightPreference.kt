/*
 * Stores one string in a private shared-preferences file under a single key, returning an empty
 * string when nothing has been saved.
 */
package app.insight.prefs

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class InsightPreference :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("pref_insight", Context.MODE_PRIVATE)) {
    public var mealToShowInsight: String
        get() = prefs.getString("meal_to_show_insight", "") ?: ""
        set(mealTypeChar) {
            editor.putString("meal_to_show_insight", mealTypeChar).apply()
        }
}
