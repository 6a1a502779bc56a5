package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher as a0_2

/**
 * Callers depend on this interface rather than a fixed dispatcher source.
 */
interface DispatcherProvider {
    fun getMainDispatcher(): a0_2

    fun getIoDispatcher(): a0_2

    fun getDefaultDispatcher(): a0_2
}
