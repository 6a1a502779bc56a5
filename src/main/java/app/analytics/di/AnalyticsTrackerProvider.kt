/*
 * Returns the AnalyticsTrackerHolder object itself as the DispatcherProvider, so every call shares
 * one instance.
 */
package app.analytics.di

import app.coroutines.dispatchers.AnalyticsTrackerHolder
import app.coroutines.dispatchers.DispatcherProvider

class AnalyticsTrackerProvider {
    fun provideSharedInstance(): DispatcherProvider = AnalyticsTrackerHolder
}
