package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher as a0_2

class DispatcherProviderHolder {

    /**
     * Delegates to AnalyticsTrackerHolder; only the IO dispatcher is exposed here.
     */
    fun getIoDispatcher(): a0_2 = AnalyticsTrackerHolder.getIoDispatcher()
}
