/*
 * Supplies a DashboardV3Preference, creating a new one from the given context on each call.
 */
package app.dashboard.di

import android.content.Context
import com.obvivio.new_gen.DashboardV3Preference

class DashboardPreferenceModule {

    fun providePreference(context: Context): DashboardV3Preference {
        return DashboardV3Preference(context)
    }
}
