package coroutinedispatchers

import dispatchers.DispatcherProvider

/**
 * The dispatchers of kotlinx.coroutines as they are: the default that view models take when no
 * other provider is passed in.
 */
object DefaultDispatcherProvider : DispatcherProvider
