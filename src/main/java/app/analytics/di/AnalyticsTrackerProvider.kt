package app.analytics.di

import tracking.AnalyticsTrackerHolder
import tracking.DispatcherProvider

class AnalyticsTrackerProvider {
    /**
     * Every caller receives the same holder instance rather than a new tracker.
     */
    fun provideSharedInstance(): DispatcherProvider = AnalyticsTrackerHolder.instance
}
