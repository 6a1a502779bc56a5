/*
 * Stores a single first-time UX flag in the private "pref_nutrition_insight" preferences file,
 * reached through one lazily created shared instance.
 */
package app.nutrition.insight

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.BaseSharedPreference

class MiviRioPrefs(context: Context) : BaseSharedPreference(context.getSharedPreferences("pref_nutrition_insight", Context.MODE_PRIVATE)) {

    companion object {
        private lateinit var instance: MiviRioPrefs

        @JvmStatic
        @Synchronized
        fun getOrCreate(context: Context): MiviRioPrefs {
            // Only the first caller's context builds the instance; later contexts are ignored, and
            // @Synchronized stops two threads from both creating it.
            if (!::instance.isInitialized) {
                instance = MiviRioPrefs(context)
            }
            return instance
        }
    }

    fun isFirstTimeUxDone(): Boolean {
        // Reads false until the flag has been written.
        return getBooleanPref("first_time_ux_done", false)
    }

    @WorkerThread
    fun setFirstTimeUxDone(isDone: Boolean) {
        setBooleanPref("first_time_ux_done", isDone).commitChanges()
    }
}
