/*
 * Returns a Lazy that builds a ScreenContentPreference from the given context only on first
 * access, separately for each returned Lazy.
 */
package app.di

import android.content.Context
import com.obvivio.basic.persistence.ScreenContentPreference

class PersistenceModule {
    fun provideLazyStore(context: Context): Lazy<ScreenContentPreference> {
        return lazy { createStore(context) }
    }

    private fun createStore(context: Context): ScreenContentPreference {
        return ScreenContentPreference(context)
    }
}
