package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object CoroutineDispatchers {

  /**
   * Getters rather than stored values, so every access reads the Dispatchers property again.
   */
  val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

  val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main

  // Uses the immediate variant of the main dispatcher when one is available.
  val unwrappedMainDispatcher: CoroutineDispatcher
    get() = (mainDispatcher as? MainCoroutineDispatcher)?.immediate ?: mainDispatcher
}
