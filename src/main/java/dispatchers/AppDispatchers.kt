package dispatchers

/**
 * The app's coroutine dispatchers: io, main, default and computation as DispatcherProvider gives
 * them. Screens hand it to the view models that take a DispatcherProvider.
 */
object AppDispatchers : DispatcherProvider
