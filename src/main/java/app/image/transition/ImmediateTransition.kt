/*
 * Swaps a loaded drawable into its target with no animation: transition() passes the result's
 * drawable straight to onSuccess or onError, depending on the result type. Its Factory holds no
 * state, so every instance equals every other and all share the class's hash code.
 */
package app.image.transition

import app.food.api.ErrorResult
import app.image.result.ImageResult
import app.successresult.SuccessResult

/**
 * A [Transition2] that immediately transitions to a new drawable.
 */
internal class ImmediateTransition(
    private val target: ImageTarget,
    private val result: ImageResult,
) : Transition2 {

    override fun transition() {
        // A result of any other type is ignored and the target is left as it is.
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class Factory : Transition2.TransitionFactory {

        override fun create(
            target: ImageTarget,
            result: ImageResult,
        ): Transition2 {
            return ImmediateTransition(target, result)
        }

        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }
}
