/*
 * Stores in private shared preferences whether the intro has been shown, defaulting to false until
 * it is set.
 */
package app.gardelin.remote

import android.content.Context
import com.obvivio.base.BaseSharedPreference

class GardeLinPreference(context: Context) :
    BaseSharedPreference(
        context.getSharedPreferences(
            SHARED_PREFS_KEY,
            Context.MODE_PRIVATE
        )
    ) {

    fun setIntroShown(isShown: Boolean) {
        // The change is committed through the base class on every call instead of being batched.
        setBooleanPref(KEY_INTRO_SHOWN, isShown).commitChanges()
    }

    fun isIntroShown(): Boolean =
        getBooleanPref(KEY_INTRO_SHOWN, false)

    companion object {
        private const val SHARED_PREFS_KEY = "photo_tagging"
        private const val KEY_INTRO_SHOWN = "intro_shown"
    }
}
