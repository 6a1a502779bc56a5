/*
 * Stores the mini video player's playback state in a private SharedPreferences file: the playlist
 * index, a seek position and a last-seen timestamp. Getters read with fixed defaults, and setters
 * write with commit and return its boolean result. One shared instance is built lazily from the
 * application context.
 */
package com.obvivio.basic.fitFest

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

@StabilityInferred(parameters = 0)
class FitFestPreference private constructor(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "fit_fest_preference",
        Context.MODE_PRIVATE
    )
) {

    val currentPosition: Int
        get() = prefs.getInt("media_current_position", 0)

    /**
     * Defaults to -1 when no seek position has been saved.
     */
    val seekPosition: Long
        get() = prefs.getLong("media_seek_position", -1L)

    /**
     * The key name says "seen", but it holds a timestamp; the default of -1 makes isRefreshDue
     * treat a never-set value as more than a day old.
     */
    val lastSeenTime: Long
        get() = prefs.getLong("is_media_seen", -1)

    fun setCurrentPosition(position: Int): Boolean {
        return editor.putInt("media_current_position", position).commit()
    }

    fun setSeekPosition(seekPosition: Long): Boolean {
        return editor.putLong("media_seek_position", seekPosition).commit()
    }

    fun setLastSeenTime(currentTime: Long): Boolean {
        return editor
            .putLong("is_media_seen", currentTime).commit()
    }

    private object SingletonHolder {
        /**
         * Created on first access using the context from BaseApplication.AppComponentHolder.
         */
        val INSTANCE = FitFestPreference(BaseApplication.AppComponentHolder.getContext())
    }

    companion object {
        // Initialize the instance lazily
        private val instanceLazy: Lazy<FitFestPreference> =
            lazy { SingletonHolder.INSTANCE }

        // Provide access to the singleton instance
        @JvmStatic
        fun getInstance(): FitFestPreference {
            return instanceLazy.value
        }
    }
}
