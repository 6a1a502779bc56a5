package analytics

/**
 * Base of the app's feature analytics objects (`ReturningUserAnalytics`): its subclasses send their events through
 * the app's analytics utilities themselves; no member of it is called or overridden.
 */
abstract class BaseAnalytics
