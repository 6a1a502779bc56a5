package trackingstore

/** Holds tracking state for the app; bound once for Koin by the app module. */
class TrackingStore
