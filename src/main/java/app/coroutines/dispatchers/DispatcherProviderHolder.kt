/*
 * Instance wrapper that exposes only the IO dispatcher of AnalyticsTrackerHolder.
 */
package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherProviderHolder {

    fun getIoDispatcher(): CoroutineDispatcher = AnalyticsTrackerHolder.getIoDispatcher()
}
