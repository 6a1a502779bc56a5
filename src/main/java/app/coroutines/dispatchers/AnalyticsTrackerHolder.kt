package app.coroutines.dispatchers

import xj1.a0_2
import xj1.o0_2

/**
 * Stateless singleton: each call fetches the dispatcher afresh, with no caching.
 */
object AnalyticsTrackerHolder :  DispatcherProvider {
    override fun getMainDispatcher(): a0_2 = o0_2.c().w()

    override fun getIoDispatcher(): a0_2 = o0_2.b()

    override fun getDefaultDispatcher(): a0_2 = o0_2.a()
}
