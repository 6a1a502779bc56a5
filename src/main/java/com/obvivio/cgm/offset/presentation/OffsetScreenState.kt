package com.obvivio.cgm.offset.presentation

import app.offset.OffsetConfigResponse

/**
 * Load state of the offset screen: a loading or error singleton, or a success holding the
 * OffsetConfigResponse.
 */
sealed interface OffsetScreenState {

  object LoadingState : OffsetScreenState {
    /**
     * Equality by type with a fixed hash code keeps comparisons of these singleton states
     * consistent.
     */
    override fun equals(other: Any?): Boolean = other is LoadingState

    override fun hashCode(): Int = 187028681

    override fun toString(): String = "Loading"
  }

  data class SuccessState(val config: OffsetConfigResponse) : OffsetScreenState {
    override fun toString(): String = "Success(config=$config)"
  }

  object ErrorState : OffsetScreenState {
    override fun equals(other: Any?): Boolean = other is ErrorState

    override fun hashCode(): Int = 480986325

    override fun toString(): String = "Error"
  }
}
