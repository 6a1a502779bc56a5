/*
 * Tests whether a transition segment goes exactly from the given initial state to the given target
 * state, comparing both ends with equals.
 */
package androidx.compose.animation.core

object k0_2 {
    @JvmStatic
    fun a(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?): Boolean {
        return initialState == segment.initialState && targetState == segment.targetState
    }

    @JvmStatic
    fun b(segment: Transition.Segment<*>, initialState: Any?, targetState: Any?): Boolean {
        return a(segment, initialState, targetState)
    }
}
