package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher as a0_2
import kotlinx.coroutines.Dispatchers as o0_2

/**
 * Stateless singleton: each call fetches the dispatcher afresh, with no caching.
 */
object AnalyticsTrackerHolder :  DispatcherProvider {
    override fun getMainDispatcher(): a0_2 = o0_2.Main.immediate

    override fun getIoDispatcher(): a0_2 = o0_2.IO

    override fun getDefaultDispatcher(): a0_2 = o0_2.Default
}
