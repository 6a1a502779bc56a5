/*
 * Builds a DashboardV3Preference from a Context, the preference type that the dashboard repository
 * factory needs.
 */
package com.obvivio.new_gen.di

import android.content.Context
import com.obvivio.new_gen.DashboardV3Preference

class SingletonModule {

    fun provideDashboardV3Preference(context: Context): DashboardV3Preference {
        return DashboardV3Preference(context)
    }
}
