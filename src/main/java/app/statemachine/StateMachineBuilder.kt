/*
 * Collects an initial state, a table of transitions and a fallback handler, then passes them to a
 * Stream Chat FiniteStateMachine.
 */
package app.statemachine

import io.getstream.chat.android.core.internal.fsm.FiniteStateMachine
import kotlin.reflect.KClass

class StateMachineBuilder<STATE : Any, EVENT : Any> {
    private var initialState: STATE? = null
    /**
     * Keyed first by state class, then by event class; callers fill this public map directly
     * before build.
     */
    val transitions = mutableMapOf<KClass<out STATE>, MutableMap<KClass<out EVENT>, (STATE, EVENT) -> STATE>>()
    /**
     * Unless replaced, the fallback returns the given state unchanged.
     */
    private var defaultHandler: (STATE, EVENT) -> STATE = { state, _ -> state }

    fun setInitialState(state: STATE) {
        this.initialState = state
    }

    fun setDefaultHandler(defaultHandler: (STATE, EVENT) -> STATE) {
        this.defaultHandler = defaultHandler
    }

    fun build(): FiniteStateMachine<STATE, EVENT> {
        // checkNotNull throws IllegalStateException if setInitialState was never called before
        // build.
        val initial = checkNotNull(initialState) { "Initial state must be set!" }
        return FiniteStateMachine(
            initial,
            transitions,
            defaultHandler
        )
    }
}
