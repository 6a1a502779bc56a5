package state

/**
 * What a screen shows at one moment; each screen's states extend it.
 */
abstract class BaseState
