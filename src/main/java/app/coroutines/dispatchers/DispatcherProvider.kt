/*
 * Interface supplying the main, IO and default coroutine dispatchers behind one type.
 */
package app.coroutines.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun getMainDispatcher(): CoroutineDispatcher

    fun getIoDispatcher(): CoroutineDispatcher

    fun getDefaultDispatcher(): CoroutineDispatcher
}
