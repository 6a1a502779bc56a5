package koin.viewmodel

/**
 * Empty generic marker type.
 */
@Deprecated("")
class DeprecatedViewModelMarker<T>
