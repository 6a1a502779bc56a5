package app.image.transition

import androidx.annotation.MainThread
import app.image.result.ImageResult

/**
 * Handles transitioning to a newly loaded drawable.
 */
interface Transition2 {

    /** Transition to the loaded [ImageResult].*/
    @MainThread
    fun transition()

    /**
     * Creates a [Transition2] to transition to [ImageResult].
     */
    fun interface TransitionFactory {

        fun create(target: ImageTarget, result: ImageResult): Transition2

        companion object {
            /**
             * Shared factory for callers wanting no animation; it yields an ImmediateTransition.
             */
            @JvmField
            val NONE: TransitionFactory = ImmediateTransition.Factory()
        }
    }
}
