/*
 * Stores and reads one integer source id in its own shared-preferences file.
 */
package belrevio

import android.content.Context
import com.obvivio.base.BaseSharedPreference

class FeedsPreferenceStore(context: Context) :
    BaseSharedPreference(context, SHARED_PREF_FEEDS) {

    fun getSourceId(): Int {
        // Returns -1 until a source id has been saved.
        return prefs.getInt(KEY_SOURCE_ID, -1)
    }

    fun setSourceId(sourceId: Int) {
        // commit writes synchronously, so the value is stored before this returns.
        editor
            .putInt(KEY_SOURCE_ID, sourceId)
            .commit()
    }

    companion object {
        private const val SHARED_PREF_FEEDS = "FeedsPreference"
        private const val KEY_SOURCE_ID = "key_source_id"
    }
}
