/*
 * Computes a spec's velocity at the moment it finishes, feeding the spec's own total duration in
 * nanoseconds back in as the play time for getVelocityFromNanos; b returns whatever a returns.
 */
package androidx.compose.animation.core

object n1_2 {
    @JvmStatic
    fun <V : AnimationVector> a(
        spec: VectorizedAnimationSpec<V>,
        initialValue: V, targetValue: V, initialVelocity: V
    ): V = spec.getVelocityFromNanos(
        spec.getDurationNanos(initialValue, targetValue, initialVelocity),
        initialValue, targetValue, initialVelocity
    )

    @JvmStatic
    fun <V : AnimationVector> b(
        spec: VectorizedAnimationSpec<V>,
        initialValue: V, targetValue: V, initialVelocity: V
    ): V = a(spec, initialValue, targetValue, initialVelocity)
}
