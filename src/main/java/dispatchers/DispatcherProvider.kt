package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the view models and use cases run their work on, behind an interface
 * so tests can swap them; by default io is Dispatchers.IO, main the main thread, and default and
 * computation Dispatchers.Default.
 */
interface DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun default(): CoroutineDispatcher = Dispatchers.Default

    fun computation(): CoroutineDispatcher = Dispatchers.Default
}
