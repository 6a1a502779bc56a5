/*
 * Keeps a map from each event class to a handler that turns a state and event into the next state.
 */
package app.statemachine

import kotlin.reflect.KClass

class EventHandlerRegistry<STATE : Any, EVENT : Any, S : STATE> {
    /**
     * PublishedApi lets public inline functions reach this internal map.
     */
    @PublishedApi
    internal val handlers = mutableMapOf<KClass<out EVENT>, (STATE, EVENT) -> STATE>()

    private val listeners: MutableList<(STATE, EVENT) -> Unit> = mutableListOf()

    fun getRegisteredHandlers(): Map<KClass<out EVENT>, (STATE, EVENT) -> STATE> = handlers
}
