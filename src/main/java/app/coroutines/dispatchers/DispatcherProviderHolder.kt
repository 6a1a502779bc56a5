package app.coroutines.dispatchers

import xj1.a0_2

class DispatcherProviderHolder {

    /**
     * Delegates to AnalyticsTrackerHolder; only the IO dispatcher is exposed here.
     */
    fun getIoDispatcher(): a0_2 = AnalyticsTrackerHolder.getIoDispatcher()
}
