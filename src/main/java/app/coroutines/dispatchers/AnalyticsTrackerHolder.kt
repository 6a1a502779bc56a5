/*
 * Singleton DispatcherProvider that hands out the standard kotlinx dispatchers. Main uses
 * immediate, which skips redispatching when already on the main thread.
 */
package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AnalyticsTrackerHolder :  DispatcherProvider {
    override fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    override fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    override fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default
}
