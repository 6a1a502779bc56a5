/*
 * Builds a crossfade from the drawable a target currently shows to the drawable of a loaded
 * result. The Factory decides per result: a failed result or a memory-cache hit gets the immediate
 * transition from Transition2.TransitionFactory.NONE, and anything else gets a
 * CrossfadeTransition. transition() packs the old drawable, the new drawable, the request
 * precision, the duration and a fade flag into TransitionParameters. It then passes them to the
 * target's onSuccess or onError.
 */
package app.image.transition

import app.image.params.TransitionParameters
import app.food.api.ErrorResult
import app.image.result.ImageResult
import app.successresult.SuccessResult
import coil.decode.DataSource

/**
 * A [Transition2] that shows an animation to transition between a new drawable and
 * the current drawable.
 *
 * @param durationMillis The duration of the animation, in milliseconds.
 * @param preferExactIntrinsicSize Passed on to the drawable that performs the transition.
 */
internal class CrossfadeTransition @JvmOverloads constructor(
    private val target: ImageTarget,
    private val result: ImageResult,
    durationMillis: Int,
    private val preferExactIntrinsicSize: Boolean
) : Transition2 {

    private val durationMillis = durationMillis

    init {
        // Zero or negative durations throw IllegalArgumentException here too, independently of the
        // Factory's own check.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // fadeStart is true for any non-success result, or for a success whose placeholder was not
        // cached; it is false only for a success with a cached placeholder.
        val params = TransitionParameters(
            previousDrawable = target.drawable,
            drawable = result.drawable,
            precision = result.request.precision,
            durationMillis = durationMillis,
            fadeStart = result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize = preferExactIntrinsicSize
        )
        // The when has no else branch, so a result that is neither SuccessResult nor ErrorResult
        // leaves the target untouched.
        when (result) {
            is SuccessResult -> target.onSuccess(params)
            is ErrorResult -> target.onError(params)
        }
    }

    class Factory @JvmOverloads constructor(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition2.TransitionFactory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: ImageTarget, result: ImageResult): Transition2 {
            // Skip crossfading if the image was loaded from the memory cache.
            if (result !is SuccessResult || result.dataSource == DataSource.MEMORY_CACHE) {
                // NONE is an ImmediateTransition.Factory, so these results reach the target at
                // once, with no animation.
                return Transition2.TransitionFactory.NONE.create(target, result)
            }

            return CrossfadeTransition(
                target = target,
                result = result,
                durationMillis = durationMillis,
                preferExactIntrinsicSize = preferExactIntrinsicSize
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality covers both settings, so every factory built with the same duration and
            // flag compares equal.
            return other is Factory &&
                    durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // With the defaults this is 100 * 31 + false.hashCode() (1237), which is 4337.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }
}
