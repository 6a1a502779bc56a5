package support.compose

import state.BaseState

/**
 * A state that carries only a single integer count.
 */
class CountedState(val count: Int) : BaseState()
