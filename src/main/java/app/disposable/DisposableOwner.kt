package app.disposable

/**
 * Marker for objects that hold a disposable.
 */
interface DisposableOwner
